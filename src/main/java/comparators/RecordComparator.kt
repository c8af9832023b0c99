package comparators

import com.torvavel.bloodpressure.datamodel.RecordData

/**
 * Orders blood-pressure records by their time, newest first.
 */
class RecordComparator : Comparator<RecordData> {
    override fun compare(o1: RecordData, o2: RecordData): Int {
        return o2.data.compareTo(o1.data)
    }
}
