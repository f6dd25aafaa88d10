/*
 * Recycler adapter that inflates layout_guide_item for each TutorialItem and shows only its title;
 * the holder's binding is cast to LayoutGuideItemBinding, so that layout must generate that
 * binding class.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.databinding.LayoutGuideItemBinding
import helplayouts.LayoutIds

class TutorialAdapter : BaseQuickAdapter<TutorialItem, DataBindBaseViewHolder>(LayoutIds.layout_guide_item) {

    override fun convert(holder: DataBindBaseViewHolder, item: TutorialItem) {
        val binding = holder.dataBindings as LayoutGuideItemBinding
        binding.titleText.text = item.title
    }

}
