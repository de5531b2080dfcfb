/*
 * Dialog key listener that returns true for Back, marking it handled so Back cannot close the
 * dialog; other keys pass through.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyBackDismissListener implements DialogInterface.OnKeyListener
{
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
