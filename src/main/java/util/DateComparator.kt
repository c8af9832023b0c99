package util

import com.torvavel.bloodpressure.datamodel.RecordData

/**
 * Orders blood-pressure records by their time, oldest first (the CSV export's date order).
 */
class DateComparator : Comparator<RecordData> {
    override fun compare(o1: RecordData, o2: RecordData): Int {
        return o1.data.compareTo(o2.data)
    }
}
