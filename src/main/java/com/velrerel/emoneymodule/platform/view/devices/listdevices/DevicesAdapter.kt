/*
 * Shows a fixed list of devices in a RecyclerView, one row per Device. Whether the device is
 * mobile decides the row's title and icon, and the row also has an optional subtitle and a
 * current-device marker. Every row's click calls the same no-argument callback, so the caller
 * cannot tell which device was tapped.
 */
package com.velrerel.emoneymodule.platform.view.devices.listdevices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.devices.local.Device
import com.velrerel.emoneymodule.databinding.ItemDeviceBinding
import app.ids.DrawableIds
import app.ids.StringIds

class DevicesAdapter(
    private val devices: List<Device>,
    private val onDeviceItemClick: () -> Unit
) : RecyclerView.Adapter<DevicesAdapter.DevicesViewHolder>() {

    inner class DevicesViewHolder(private val binding: ItemDeviceBinding) : BaseViewHolder<Device>(binding.root) {
        override fun bind(model: Device) {
            // Each branch sets visibility explicitly because recycled holders keep the previous
            // row's state. An empty deviceDetails hides the subtitle instead of leaving a blank
            // line.
            if (model.deviceDetails.isNotEmpty()) {
                binding.subtitle.visibility = View.VISIBLE
                binding.subtitle.text = model.deviceDetails
            } else {
                binding.subtitle.visibility = View.GONE
            }
            binding.ivCurrentDevice.visibility = if (model.isCurrentDevice) View.VISIBLE else View.GONE
            if (model.isMobile) {
                binding.title.text = binding.title.context?.getString(StringIds.mobileDevice)
                binding.icon.setImageResource(DrawableIds.icMobileDevice)
            } else {
                binding.title.text = binding.title.context?.getString(StringIds.otherDevice)
                binding.icon.setImageResource(DrawableIds.icOtherDevice)
            }
            // The listener is replaced on each bind and carries no position or device.
            itemView.setOnClickListener { onDeviceItemClick.invoke() }
        }
    }

    override fun onBindViewHolder(holder: DevicesViewHolder, position: Int) = holder.bind(devices[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesViewHolder {
        val itemBind = ItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = DevicesViewHolder(itemBind)
        return viewHolder
    }

    override fun getItemCount(): Int = devices.size
}
