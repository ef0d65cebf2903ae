package store

import app.alarm.dao.AlarmDao

/**
 * The alarms' repository: hands the screens the alarm DAO.
 */
class AlarmRepository {

    /**
     * Set after construction; reading it before throws UninitializedPropertyAccessException.
     */
    lateinit var alarmDao: AlarmDao

    /**
     * The function form of the property, for callers that call alarmDao().
     */
    fun alarmDao(): AlarmDao = alarmDao

    /** The alarm with this id; fails with EmptyResultSetException when there is none. */
    fun getAlarmById(id: Int) = alarmDao.getAlarm(id)
}
