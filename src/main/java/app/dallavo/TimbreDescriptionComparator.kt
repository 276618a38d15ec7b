/*
 * Orders timbres so that those described as 温婉大方 come before all others.
 */
package app.dallavo

import com.privatro.libaiperson.entities.AiPreCharacterEntity

/**
 * 音色描述排序比较器
 *
 * 作用是把"温婉大方"的音色置顶。
 */
class TimbreDescriptionComparator : Comparator<AiPreCharacterEntity.ResultBean.TimbreListBean> {

    override fun compare(
        o1: AiPreCharacterEntity.ResultBean.TimbreListBean,
        o2: AiPreCharacterEntity.ResultBean.TimbreListBean
    ): Int {
        val o2Preferred: Boolean
        if (o2.description == "温婉大方") {
            o2Preferred = true
        } else {
            o2Preferred = false
        }
        val o1Preferred: Boolean
        if (o1.description == "温婉大方") {
            o1Preferred = true
        } else {
            o1Preferred = false
        }
        // The arguments are swapped so that true sorts first. A preferred o1 with a plain o2 gives
        // compareValues(false, true), which is negative and puts o1 first. Equal flags give 0.
        return compareValues(o2Preferred, o1Preferred)
    }
}
