/*
 * Holds fixed lookup tables as static members: hex digit conversion, two many-to-one integer maps
 * over 1..20, nine string rewriters that each pick one substitution by a 1-based type, and three
 * string tables keyed by id. The functions keep no state between calls, and the one mutable shared
 * value is cachedEnvelope. Every value either offset map returns lies in 1..20, so it can be
 * passed as the type of any rewriter or fed back into either map without reaching the throwing
 * else branch. A rewriter performs at most one replace per call, so chaining is up to the caller
 * and order matters: in rewriteTypeA, type 17 then type 3 turns "z" into "a" and then "9", while
 * type 3 then type 17 stops at "a".
 */
package app.util

import android.os.Looper

/**
 * Holds no instance state; all behaviour sits in the companion object, so instances differ only by
 * identity.
 */
class CodeTables() {

  /**
   * Takes a variant number but only delegates to the no-argument constructor without storing it,
   * so the object behaves like one built with CodeTables().
   */
  constructor(variant: Int) : this()


  companion object {

    // Starts as null and, being a public var, can be reassigned from any code, so every reader
    // must handle the null case.
    @JvmField
    var cachedEnvelope: String? = null

    // Built once when the companion is initialised; it is a separate object from
    // alternateInstance, so an identity check between the two is false.
    @JvmField
    val instance: CodeTables = CodeTables()

    // Index i holds the lowercase digit for value i, so HEX_DIGITS[hexDigitValue(c)] turns any
    // valid digit into its lowercase form, for example 'B' to 11 to 'b'. The val fixes the
    // reference only; the array contents can still be changed by any caller.
    @JvmField
    val HEX_DIGITS: CharArray = charArrayOf(
      '0',
      '1',
      '2',
      '3',
      '4',
      '5',
      '6',
      '7',
      '8',
      '9',
      'a',
      'b',
      'c',
      'd',
      'e',
      'f',
    )

    @JvmField
    val alternateInstance: CodeTables = CodeTables()

    // Subtracts the code of the range's first character and adds 10 for letters: 'c' gives 2 + 10
    // = 12, 'F' gives 5 + 10 = 15 and '7' gives 7. Upper and lower case give the same value, and
    // any other char, such as 'g' or a space, throws IllegalArgumentException naming it.
    @JvmStatic
    fun hexDigitValue(value: Char): Int = if (value in '0'..'9') value - '0'
    else if (value in 'a'..'f') value - 'a' + 10
    else if (value in 'A'..'F') value - 'A' + 10
    else throw IllegalArgumentException("Unexpected hex digit: $value")

    // This maps 1..20 onto a smaller set of values. Pairs such as 1 and 6 both give 9, so the
    // mapping cannot be inverted. For example, startOffset(7) is 17 and startOffset(20) is 5.
    // Anything outside 1..20, including 0 and negative numbers, throws
    // NoWhenBranchMatchedException.
    @JvmStatic
    fun startOffset(value: Int): Int =
      when (value) {
        // Results always fall in 2..19 and never include 1, 7, 10, 15 or 20. Since every result is
        // itself in the domain, startOffset(startOffset(7)) is startOffset(17), which is 8, with
        // no exception.
        1, 6 -> 9
        2, 5 -> 3
        3 -> 4
        4 -> 6
        7 -> 17
        8, 13 -> 13
        9 -> 12
        10 -> 11
        11 -> 14
        12, 19 -> 19
        14 -> 16
        15 -> 18
        16, 20 -> 5
        17 -> 8
        18 -> 2
        else -> throw NoWhenBranchMatchedException()
      }

    // This covers the same domain of 1..20 and is also many-to-one: 5 and 10 both give 20. For
    // example, endOffset(13) is 6. Values outside the domain throw NoWhenBranchMatchedException.
    @JvmStatic
    fun endOffset(value: Int): Int =
      when (value) {
        // Results fall in 3..20 and never include 8, 11, 12, 13 or 14, so each result is again a
        // valid input here or in startOffset: endOffset(startOffset(7)) is endOffset(17), which is
        // 3.
        1 -> 15
        2, 20 -> 19
        3, 8 -> 17
        4, 16 -> 7
        5, 10 -> 20
        6 -> 18
        7, 9 -> 16
        11, 14 -> 10
        12, 18 -> 9
        13 -> 6
        15 -> 5
        17 -> 3
        19 -> 4
        else -> throw NoWhenBranchMatchedException()
      }

    // Each table applies the substitution selected by the 1-based type; other types are rejected.
    @JvmStatic
    fun rewriteTypeA(word: String, type: Int): String {
      // The parameter is shadowed by a local var so a branch can reassign it; the caller's string
      // is untouched because Kotlin strings are immutable.
      var word = word
      // Exactly one branch runs per call, and the replace it makes is case-sensitive, so
      // rewriteTypeA("Dad", 1) gives "Dag" and the capital D stays.
      when (type) {
        1 -> {
          // Where the guard tests the same letter that is replaced, the contains check does not
          // change the result, since replace with no match returns the same text; it only skips
          // the call.
          if (word.contains("d")) {
            word = word.replace("d", "g")
          }
        }
        2 -> {
          if (word.contains("e")) {
            word = word.replace("e", "1")
          }
        }
        3 -> {
          if (word.contains("a")) {
            // Every a becomes 9 while existing 9s stay, so "a9" and "99" both give "99" and the
            // step cannot be undone from its output.
            word = word.replace("a", "9")
          }
        }
        // Types 4 and 11 both start from f but yield different letters: "off" gives "ozz" with
        // type 4 and "ott" with type 11.
        4 -> {
          if (word.contains("f")) {
            word = word.replace("f", "z")
          }
        }
        5 -> {
          if (word.contains("u")) {
            word = word.replace("u", "6")
          }
        }
        6 -> {
          if (word.contains("c")) {
            word = word.replace("c", "y")
          }
        }
        7 -> {
          if (word.contains("m")) {
            word = word.replace("m", "n")
          }
        }
        // Digits are rewritten like letters: "2020" gives "2828" with type 8 and "6060" with type
        // 9.
        8 -> {
          if (word.contains("0")) {
            word = word.replace("0", "8")
          }
        }
        9 -> {
          if (word.contains("2")) {
            word = word.replace("2", "6")
          }
        }
        10 -> {
          if (word.contains("i")) {
            word = word.replace("i", "k")
          }
        }
        11 -> {
          if (word.contains("f")) {
            word = word.replace("f", "t")
          }
        }
        12 -> {
          if (word.contains("x")) {
            word = word.replace("x", "d")
          }
        }
        13 -> {
          if (word.contains("u")) {
            word = word.replace("u", "l")
          }
        }
        14 -> {
          if (word.contains("b")) {
            word = word.replace("b", "g")
          }
        }
        15 -> {
          if (word.contains("p")) {
            word = word.replace("p", "q")
          }
        }
        16 -> {
          if (word.contains("t")) {
            word = word.replace("t", "j")
          }
        }
        // Type 17 produces a, which type 3 would then turn into 9, but only in a later call, since
        // one call never applies two branches.
        17 -> {
          if (word.contains("z")) {
            word = word.replace("z", "a")
          }
        }
        18 -> {
          if (word.contains("k")) {
            word = word.replace("k", "o")
          }
        }
        19 -> {
          if (word.contains("d")) {
            word = word.replace("d", "w")
          }
        }
        20 -> {
          if (word.contains("v")) {
            word = word.replace("w", "w")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      // When the chosen letter is absent, or the word is empty, the input comes back unchanged
      // with no error.
      return word
    }

    @JvmStatic
    fun rewriteTypeB(word: String, type: Int): String {
      var word = word
      // Unlike rewriteTypeA, most branches here insert two or more characters, so the result can
      // be longer than the input; with type 9 a word of n sevens grows to 3n characters.
      when (type) {
        1 -> {
          if (word.contains("x")) {
            word = word.replace("x", "q")
          }
        }
        2 -> {
          if (word.contains("f")) {
            // replace makes one left-to-right pass and never rescans the inserted text. So
            // rewriteTypeB("ff", 2) gives "jjjj", and the new "j"s are not touched again within
            // this call.
            word = word.replace("f", "jj")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("c", "55")
          }
        }
        4 -> {
          // Runs only when the pair "gm" occurs, then replaces every g, not only the one before m:
          // "gmg" gives "hhf1mhhf1", while "gg" comes back unchanged.
          if (word.contains("gm")) {
            word = word.replace("g", "hhf1")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "bb")
          }
        }
        6 -> {
          if (word.contains("k")) {
            word = word.replace("k", "g")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("g", "io")
          }
        }
        8 -> {
          // Each 1 becomes "5o"; the new o would be expanded by type 12 in a later call, so "1"
          // becomes "5o" and then "5d3d".
          if (word.contains("1")) {
            word = word.replace("1", "5o")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("7", "cdc")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "12")
          }
        }
        11 -> {
          if (word.contains("t")) {
            word = word.replace("t", "bg")
          }
        }
        // The inserted text holds no o, so nothing here can loop; "oo" gives "d3dd3d".
        12 -> {
          if (word.contains("o")) {
            word = word.replace("o", "d3d")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "d2")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "gt")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "sg")
          }
        }
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "bh")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "m")
          }
        }
        // Types 17 and 18 chain: 17 then 18 turns "x" into "m" and then "io", while 18 then 17
        // stops at "m".
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "io")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "a")
          }
        }
        // Types 19 and 20 both start from e and differ only in the target: "tee" gives "taa" with
        // 19 and "tgg" with 20.
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "g")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeC(word: String, type: Int): String {
      var word = word
      // Types 2, 3, 4 and 9 turn one character into two; every other branch swaps one character
      // for one, so the length is kept.
      when (type) {
        // Types 1 and 4 both act on g, and types 10 and 16 both act on j: "gj" becomes "jj" with
        // type 1 and "hjj" with type 4.
        1 -> {
          if (word.contains("g")) {
            word = word.replace("g", "j")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "hj")
          }
        }
        3 -> {
          if (word.contains("b")) {
            word = word.replace("b", "98")
          }
        }
        4 -> {
          if (word.contains("g")) {
            word = word.replace("g", "hj")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "4")
          }
        }
        6 -> {
          if (word.contains("d")) {
            word = word.replace("d", "z")
          }
        }
        7 -> {
          if (word.contains("n")) {
            word = word.replace("n", "k")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "7")
          }
        }
        9 -> {
          if (word.contains("3")) {
            word = word.replace("3", "ui")
          }
        }
        // Order matters when chaining: type 1 then type 10 turns "g" into "j" and then "p", while
        // type 10 then type 1 leaves "j".
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "p")
          }
        }
        11 -> {
          if (word.contains("t")) {
            word = word.replace("t", "n")
          }
        }
        12 -> {
          if (word.contains("y")) {
            word = word.replace("y", "o")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "c")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "s")
          }
        }
        15 -> {
          // Types 15 and 19 chain: 15 then 19 turns "q" into "e" and then "d".
          if (word.contains("q")) {
            word = word.replace("q", "e")
          }
        }
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "o")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "b")
          }
        }
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "i")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "d")
          }
        }
        20 -> {
          if (word.contains("w")) {
            word = word.replace("w", "o")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      // The length-keeping branches keep indices stable, so a position in the input still points
      // at the same slot in the output for those types.
      return word
    }

    @JvmStatic
    fun rewriteTypeD(word: String, type: Int): String {
      var word = word
      // Every branch matches the one of the same type in rewriteTypeB, so the two functions return
      // equal strings for any word and type and throw for the same out-of-range types.
      when (type) {
        1 -> {
          if (word.contains("x")) {
            // For example, rewriteTypeD("box", 1) gives "boq", the same as rewriteTypeB("box", 1).
            word = word.replace("x", "q")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "jj")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("c", "55")
          }
        }
        // As in rewriteTypeB, this needs "gm" somewhere in the word but then rewrites every g in
        // it.
        4 -> {
          if (word.contains("gm")) {
            word = word.replace("g", "hhf1")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "bb")
          }
        }
        6 -> {
          if (word.contains("k")) {
            word = word.replace("k", "g")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("g", "io")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "5o")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("7", "cdc")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "12")
          }
        }
        11 -> {
          if (word.contains("t")) {
            word = word.replace("t", "bg")
          }
        }
        12 -> {
          if (word.contains("o")) {
            word = word.replace("o", "d3d")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "d2")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "gt")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "sg")
          }
        }
        // Types 10 and 16 both start from j: "j" becomes "12" with type 10 and "bh" with type 16.
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "bh")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "m")
          }
        }
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "io")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "a")
          }
        }
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "g")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeE(word: String, type: Int): String {
      var word = word
      // Output lengths vary by branch: type 12 turns each o into four characters, so "oo" gives
      // "hgthhgth".
      when (type) {
        1 -> {
          if (word.contains("x")) {
            word = word.replace("x", "gh")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "ya")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("c", "43")
          }
        }
        4 -> {
          // The inserted "gh" contains g again, yet each original g is rewritten only once: "ggm"
          // gives "ghghm".
          if (word.contains("gm")) {
            word = word.replace("g", "gh")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "n")
          }
        }
        6 -> {
          if (word.contains("k")) {
            // The a inside the inserted "as" is not rewritten in this call; "kk" gives "asas".
            word = word.replace("k", "as")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("g", "ut")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "g6")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("3", "6")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "6")
          }
        }
        11 -> {
          if (word.contains("t")) {
            // Each t becomes "h7", so "tt" gives "h7h7"; type 5 instead gives "nn" for the same
            // word.
            word = word.replace("t", "h7")
          }
        }
        12 -> {
          if (word.contains("o")) {
            word = word.replace("o", "hgth")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "j")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("e", "v")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "n")
          }
        }
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "hj")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "vg")
          }
        }
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "i")
          }
        }
        // Types 19 and 20 both start from e: "me" gives "m12" with type 19 and "mvg" with type 20.
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "12")
          }
        }
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "vg")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeF(word: String, type: Int): String {
      var word = word
      // Most branches swap one character for one, so length is kept: "tall" with type 13 gives
      // "tass".
      when (type) {
        1 -> {
          if (word.contains("g")) {
            word = word.replace("g", "o")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "f")
          }
        }
        3 -> {
          if (word.contains("b")) {
            word = word.replace("b", "9")
          }
        }
        4 -> {
          if (word.contains("g")) {
            word = word.replace("g", "d")
          }
        }
        // Types 5 and 11 both start from t and give the digit 0 or the letter o: "tt" becomes "00"
        // or "oo".
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "0")
          }
        }
        // Types 6 then 1 turn "d" into "g" and then "o"; the reverse order leaves "g".
        6 -> {
          if (word.contains("d")) {
            word = word.replace("d", "g")
          }
        }
        7 -> {
          if (word.contains("n")) {
            word = word.replace("n", "n")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "9")
          }
        }
        9 -> {
          if (word.contains("3")) {
            word = word.replace("3", "5")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "n")
          }
        }
        11 -> {
          if (word.contains("t")) {
            word = word.replace("t", "o")
          }
        }
        12 -> {
          if (word.contains("y")) {
            word = word.replace("y", "o")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "s")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "k")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "g")
          }
        }
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "b")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "a")
          }
        }
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "v")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "w")
          }
        }
        // Types 19 then 20 turn "e" into "w" and then "z", two calls in that order.
        20 -> {
          if (word.contains("w")) {
            word = word.replace("w", "z")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeG(word: String, type: Int): String {
      var word = word
      when (type) {
        1 -> {
          // In several branches here the guard tests one letter but the replacement acts on
          // another. The guard only decides whether the replacement runs at all:
          // rewriteTypeG("gx", 1) gives "ix", while rewriteTypeG("g", 1) returns "g".
          if (word.contains("x")) {
            word = word.replace("g", "i")
          }
        }
        2 -> {
          if (word.contains("f")) {
            // Here the guard matches the target, so "off" gives "ojkjk".
            word = word.replace("f", "jk")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("b", "3")
          }
        }
        4 -> {
          if (word.contains("gm")) {
            // Needs "gm" in the word but rewrites every g: "gmg" gives "ddmdd".
            word = word.replace("g", "dd")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "j")
          }
        }
        6 -> {
          if (word.contains("k")) {
            word = word.replace("d", "d")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("n", "uj")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "3d")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("3", "5g")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "d")
          }
        }
        11 -> {
          if (word.contains("t")) {
            // Each t becomes "g6"; the new g is not rewritten again in this call, so "tt" gives
            // "g6g6".
            word = word.replace("t", "g6")
          }
        }
        12 -> {
          if (word.contains("o")) {
            word = word.replace("p", "i")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("h", "f")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("b", "u")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("f", "v")
          }
        }
        16 -> {
          if (word.contains("j")) {
            // "jj" gives "r5r5", and the inserted r5 is never rescanned.
            word = word.replace("j", "r5")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "iz")
          }
        }
        18 -> {
          if (word.contains("m")) {
            // Types 18 then 5 chain: "m" becomes "t" and then "j".
            word = word.replace("m", "t")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "b")
          }
        }
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "k")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeH(word: String, type: Int): String {
      var word = word
      when (type) {
        1 -> {
          if (word.contains("x")) {
            word = word.replace("g", "b")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "hh")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("c", "32")
          }
        }
        4 -> {
          // The inserted "fg" still holds a g followed by m, but one call rewrites each g once:
          // "gm" gives "fgm".
          if (word.contains("gm")) {
            word = word.replace("g", "fg")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "oi")
          }
        }
        6 -> {
          if (word.contains("k")) {
            word = word.replace("k", "b")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("g", "ce")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "9k")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("7", "0")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "3")
          }
        }
        // Each t grows to three characters: "tt" gives "f23f23", while type 5 gives "oioi".
        11 -> {
          if (word.contains("t")) {
            word = word.replace("t", "f23")
          }
        }
        12 -> {
          if (word.contains("o")) {
            word = word.replace("o", "g4")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "x")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "o")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "6")
          }
        }
        16 -> {
          if (word.contains("j")) {
            word = word.replace("j", "cn")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "yn")
          }
        }
        // Types 18 then 19 chain: "m" becomes "e" and then "d".
        18 -> {
          if (word.contains("m")) {
            word = word.replace("m", "e")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "d")
          }
        }
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "z")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    @JvmStatic
    fun rewriteTypeI(word: String, type: Int): String {
      var word = word
      when (type) {
        1 -> {
          if (word.contains("x")) {
            word = word.replace("g", "u")
          }
        }
        2 -> {
          if (word.contains("f")) {
            word = word.replace("f", "hj")
          }
        }
        3 -> {
          if (word.contains("c")) {
            word = word.replace("b", "sd")
          }
        }
        4 -> {
          if (word.contains("gm")) {
            word = word.replace("g", "l1")
          }
        }
        5 -> {
          if (word.contains("t")) {
            word = word.replace("t", "f5")
          }
        }
        6 -> {
          if (word.contains("k")) {
            word = word.replace("d", "5h")
          }
        }
        7 -> {
          if (word.contains("g")) {
            word = word.replace("n", "nm")
          }
        }
        8 -> {
          if (word.contains("1")) {
            word = word.replace("1", "3d")
          }
        }
        9 -> {
          if (word.contains("7")) {
            word = word.replace("3", "6")
          }
        }
        10 -> {
          if (word.contains("j")) {
            word = word.replace("j", "c")
          }
        }
        11 -> {
          if (word.contains("t")) {
            // Each t grows to three characters, "f12", so "at" gives "af12".
            word = word.replace("t", "f12")
          }
        }
        12 -> {
          if (word.contains("o")) {
            word = word.replace("p", "d4")
          }
        }
        13 -> {
          if (word.contains("l")) {
            word = word.replace("l", "f")
          }
        }
        14 -> {
          if (word.contains("a")) {
            word = word.replace("a", "f")
          }
        }
        15 -> {
          if (word.contains("q")) {
            word = word.replace("q", "s")
          }
        }
        16 -> {
          if (word.contains("j")) {
            // Each j is kept and gains an h after it, so calling type 16 twice on "j" gives "jh"
            // and then "jhh".
            word = word.replace("j", "jh")
          }
        }
        17 -> {
          if (word.contains("x")) {
            word = word.replace("x", "fv")
          }
        }
        18 -> {
          if (word.contains("m")) {
            // The x inserted here would be turned into "fv" by type 17 in a later call: "m" gives
            // "xik" and then "fvik".
            word = word.replace("m", "xik")
          }
        }
        19 -> {
          if (word.contains("e")) {
            word = word.replace("e", "b")
          }
        }
        20 -> {
          if (word.contains("e")) {
            word = word.replace("e", "s")
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
      return word
    }

    // Compares the calling thread's Looper with the main one; on a thread that never prepared a
    // Looper, myLooper returns null and the result is false.
    @JvmStatic
    fun isMainThread(): Boolean = (Looper.myLooper() == Looper.getMainLooper())

    // Looks up a fixed string by id; all three blobPart functions accept the same fifteen ids, and
    // any other id, including zero or a negative, returns an empty string instead of throwing.
    @JvmStatic
    fun blobPart4(id: Int): String =
      when (id) {
        3223 -> "4uRGBDWBYmz8iJzho6Ph2Fgx5usKOyhLlWT2684G4VddRha9521Dcm9Y4BGR6XjKqQbZFbGa9V28QTGinLdI7T=="
        3506 -> "NQVfNvxpwus0P979BQeMCiVazKg17babQRZu1jexXiqGIBrenHPvxIXFUa6DI6kwmepUUy9GyjnJJ4goBe1HD4=="
        3487 -> "6pvo7BKpoWkueyw4MKWudBdJ41yUrH2K2JDUls9lDHCiXCsQEhTexkGoxoKohDKuqGESuhOobWxRaJ9uUk0h28=="
        2225 -> "atDoBw954qeNS8Mc7GqKGCCwLK0QN6QEzkhIwvAXkNWNTb3xkvMyC36lmywkeYwyvExxtoPgBdMwL7sf7430Pp=="
        2571 -> "EsmRj1pFmsEE7HnFOl1OUinHfaOx3D78DIfOV6YI24cFKcl0SHO2jHBXGTxvaBxgJT681Hl8hXp5TQawJ1ZWz9=="
        2585 -> "0iARQnfr7sD01jLYfwkQQz=="
        4590 -> "XO2TloCyMQ57WW37UBhPUJ3TPThvsihOAqCJNNg9iosfryEna5"
        3198 -> "p0SWOEgbnRHLkeZua7CbY9jX35IgUZg3b3k3sVHfuLGo3hleSD"
        4911 -> "6eGwB0AF1k7t1WowR1iNu7W0ZTCbo2XZqmDTk7yGdpy1pJ66bx"
        4943 -> "E7PYTcV4VGTMcBEkiWECXxnL9CIBVyqkDWWUTsnezPrKeLpAW0"
        4944 -> "yZr0s6TrilNvTh1PcH5RZV29DsjsA5WrND4qVNjuG0Hg6RUqYX"
        4955 -> "YhMkvKsxZXZ1yXshupNmXWjRSbBbHncELuNimktUGYOchDUQ1u"
        4967 -> "RqaxaQjYebqawOfzI3OrrnYVLgEwWZsSDpZewAitsJWjvmEGNK"
        4981 -> "GjXMXXPSNwfmPP59rw3V77zGaSAC0o3s3MQSsApFCoXOgN2AN0"
        2968 -> "GjXMXXPSNwfmPP59rw3V77zGaSAC0o3s3MQSsApFCoXOgN2AN0"
        else -> ""
      }

    // Every listed id maps to a non-empty string, so a caller can spot an unknown id with isEmpty.
    @JvmStatic
    fun blobPart8(id: Int): String =
      when (id) {
        3223 -> "LPC5cBZMzw3WeyYRtx6e4I7bLicXviLeNPhXqRRPScuTmaQYc7adAjgDCvumL9TaAhYzv2xkqf2dBA56PnDLxG=="
        3506 -> "OeUt44XSunJWY66TL8Pzk0PpPaD8X88iXeZerjAPBDbHbis5pnwBmYs3iadUBJOhfkllvnCVqbBxbxVOILmIjU=="
        3487 -> "ehhc4TuPHHV1xLQukrMH8sJCjW4YnEmoQk1QTIkJ1hcJ1PTZE4Thi1rnbYqcBNa6DWzJxvmvCUhWcd77DS0kTT=="
        2225 -> "MXB2Bkzm8xe9jQ6TVsdZv3NM9lOo2Gx08uY10DzRLlvmtZ1DJber2hnoYtCJVxnj1FxFiMvNlAjVBrtaw0Pw8h=="
        2571 -> "CG3dyMK8hWky7naj7lhDXHI4ebxG9EGvY58K1nsmbEO6iWBk05ieMoS1X7acVZFVN7NgEV3b1OdLlXTnXJg9pA=="
        2585 -> "77VuC2vYPG8ZmM69iwDyVw=="
        4590 -> "tXazdf2RvgE7nk4SoNgp8UnutlLnB79eCVpcam0HFeZsbAbWjM"
        3198 -> "2SAjUHY4AUrqy4RpMHm6Rw6VDVA3w7riMS4Q0R6k1qUfz6AzEn"
        4911 -> "BxMihvlbK0BihQNJyOFISwK17Ef1xBax8FxJUuKFRmufT5LqGL"
        4943 -> "SzITLLPNTwdtf3AKiONZednKe9SYgufaUlgwqphRK5Ss51NczM"
        4944 -> "C7NUtjlbh5iJVHj14hwIdlxhweDIes7EDwpdQWT2opmohOqMh3"
        4955 -> "RRmaXY9bv49al6E3wHqtbAleJ25cd6RonVrWkHLqPQnaZqQazK"
        4967 -> "VnsHXzc2wWoMJGYhvW3Z9PIvojGjfClmhgTpIdgOrwKdpTXR8O"
        4981 -> "L7Tbkxo3yexGj0xa2vCd4GXpc2ZJVfVkvinKzCyduND1C4pjYg"
        2968 -> "7u7URATTSCX7r3p7VKGhYJaf2NCFtT6QG05lyFBhXMBPMb3Zg0lvj3OLwdxX4EnYR6KuNxtk"
        else -> ""
      }

    // Same id set as blobPart4 and blobPart8; the strings for one id are separate entries in each
    // function and are not derived from one another here.
    @JvmStatic
    fun blobPart16(id: Int): String =
      when (id) {
        3223 -> "13gEkTQZeEgJH1EytH3iVcB1BaO2rN4D6alh1ZqpIfxqOIcHqoDqhe2SFGXpILbaSXhkUafTBtjBlNYDVYkRJi"
        3506 -> "H8EQwxMaMnc2CplzXmUUx4VxO1npFqp3ZNIGmzwBhx0My4WeTISXkC0grrN3vd95zViDpX2tp5goGkvCptfaJ5"
        3487 -> "KdXi8UHHv2VQMaeEudXmo4pXeeW9o91k0LwJZBprgudX4fFqQtFAMPM0MKN0VNSB8pxWGLd44fyavv2dE4GLMz"
        2225 -> "iw5tp6UATZITqEtAHMKZ39f0xMfDmqt3C8eyvSrUd6cr1x8WZIrllXNYTtxHzHc7WADHYL12XHxjym9iZW4zvv"
        2571 -> "9VKvsdyjZxHzKc3tuVbkHcP8Eg3AqPAbYtrLNT8EctEcQFRk1r6ZuFzs7quTSIuLSX6eOFJ8hfntX0b5418OlE"
        2585 -> "GnOxVDoGwhDSf0pg7oAJIK"
        4590 -> "pF8HWweWvLPJDXIDryk9ZbHMDc36znePhxAG0Vio1WpJmpX7dI"
        3198 -> "pyosKpvtaabMNZGQFgd369pM2t8YB8HbMAWuVb1EjMQkeytDC3"
        4911 -> "1WR9TYduhF5lKtogLdDkcUzRuotCmAs5ZuUm5cxFnJkWxVYQVD"
        4943 -> "oiM3n37sX4qV0FjVsshQW5UTUI85z3I8QVIdcn6hBzhr2qVWIV"
        4944 -> "F2ZCLE8vsJAnzfduhHQjbeTvwp2dCmyAqOHPT7ZoDKeSeTllV7"
        4955 -> "aoFWKZQmc33QV0x9RQNidQtbukxosaKx37BpQc71uLQs8eTdHL"
        4967 -> "G1nHDp0xXWpbU15INs9OAxmd3DIPLiHJYCrFWHwf46yl1uDmyd"
        4981 -> "FpaDMwq9g7ClH0F7IXmyDB8NsqCp9SNzJ1JVE12BDEQHIB274r"
        2968 -> "p4qFM1bgUByJ6GmC5FG3avL3aYidFnaLgPgzheIkwUWPxdUuX6vbY964QTuEwMXXhVy2RleQ"
        else -> ""
      }
  }
}
