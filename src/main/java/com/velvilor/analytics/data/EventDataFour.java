/*
 * Maps the inherited EventData fields to Room table events_4.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;

@Entity(tableName = "events_4")
public class EventDataFour extends EventData {

}
