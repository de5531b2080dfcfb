package app.listeners;

import com.symelia.sonyten.tensports.model.schedule.ScheduleModel;

import java.util.List;

import app.data.TypeToken;

/**
 * Keeps the full generic type List<ScheduleModel> for parse, which erasure would otherwise drop.
 */
public final class SchedulesListType extends TypeToken<List<ScheduleModel>> {}
