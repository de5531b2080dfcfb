package app.listeners;

import com.symelia.sonyten.tensports.model.league.LeaguesModel;

import java.util.List;

import com.google.firebase.database.GenericTypeIndicator;

/**
 * Keeps the full generic type List<LeaguesModel> for DataSnapshot.getValue, which erasure would otherwise drop.
 */
public final class LeaguesListType extends GenericTypeIndicator<List<LeaguesModel>> {}
