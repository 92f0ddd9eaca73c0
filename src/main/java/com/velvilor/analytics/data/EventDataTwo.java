/*
 * Maps the inherited EventData fields to Room table events_2.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;

@Entity(tableName = "events_2")
public class EventDataTwo extends EventData {

}
