/*
 * Maps the inherited EventData fields to Room table events_3.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;

@Entity(tableName = "events_3")
public class EventDataThree extends EventData {

}
