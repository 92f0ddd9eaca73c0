/*
 * Maps the inherited EventData fields to Room table events_1.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;

@Entity(tableName = "events_1")
public class EventDataOne extends EventData {

}
