package app.listeners;

import com.symelia.sonyten.tensports.model.league.LeaguesModel;

import java.util.List;

import app.data.TypeToken;

/**
 * Keeps the full generic type List<LeaguesModel> for parse, which erasure would otherwise drop.
 */
public final class LeaguesListType extends TypeToken<List<LeaguesModel>> {}
