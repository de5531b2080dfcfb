package app.listeners;

import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.List;

import com.google.firebase.database.GenericTypeIndicator;

/**
 * Keeps the full generic type List<ScheduleModel> for getValue, which erasure would otherwise drop.
 */
public final class SchedulesListType extends GenericTypeIndicator<List<ScheduleModel>> {}
