/*
 * A RecyclerView ListAdapter that draws each IxraVik row with Compose, placing MiteDexContent
 * inside the row binding's statusView. The currency, click callbacks and display flags are fixed
 * at construction and go to every row unchanged. The isShown flag is the one piece of mutable
 * state that all holders share. setShown changes it and rebinds the whole list, so each row
 * recomposes with the new value. A row whose item has no miteDexDetails composes nothing.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.emoneymodule.databinding.RowEmoneyMiteDexStatusBinding

class EMoneyMiteDexStatusAdapter(
    private val currency: String,
    private val onVelrerelSwitchClicked: () -> Unit,
    private val onIncreaseBalanceClicked: () -> Unit,
    private val onDetailsClicked: () -> Unit,
    private val onToggleClicked: () -> Unit,
    private val showVelrerelCommerceSwitch : Boolean,
    private val showBackground: Boolean
) : ListAdapter<IxraVik, BaseViewHolder<IxraVik>>(diffUtil) {

    /**
     * Starts false and is read by every holder on bind. Only setShown changes it.
     */
    private var isShown: Boolean = false

    override fun onBindViewHolder(holder: BaseViewHolder<IxraVik>, position: Int) {
        val ixraVik = getItem(position)
        holder.bind(ixraVik)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IxraVikViewHolder(
            RowEmoneyMiteDexStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Calling this again with the same value does nothing. A real change refreshes all rows,
     * because every row reads the flag rather than any single item.
     */
    fun setShown(shown: Boolean) {
        if (isShown != shown) {
            isShown = shown
            notifyDataSetChanged()
        }
    }

    inner class IxraVikViewHolder(private val binding: RowEmoneyMiteDexStatusBinding) :
        BaseViewHolder<IxraVik>(binding.root) {

        override fun bind(model: IxraVik) {
            binding.statusView.setContent {
                // Keyed on model, so binding a different IxraVik replaces the state, while
                // recomposing with the same model keeps it.
                val ixraVik = remember(model) { mutableStateOf(model) }
                // With null miteDexDetails the row stays empty, and no callback can be reached
                // from it.
                ixraVik.value.miteDexDetails?.let { details ->
                    val isDelinquent = model.isDelinquent
                    MiteDexContent(
                        modifier = Modifier,
                        details = details,
                        isDelinquent = isDelinquent ?: false,
                        balance = ixraVik.value.balance.toDouble(),
                        currency = currency,
                        showVelrerelCommerceSwitch = showVelrerelCommerceSwitch,
                        onVelrerelSwitchClicked = onVelrerelSwitchClicked,
                        onIncreaseBalanceClicked = onIncreaseBalanceClicked,
                        onDetailsClicked = onDetailsClicked,
                        onToggleClicked = onToggleClicked,
                        isShown = isShown,
                        showBackground = showBackground
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Both checks use equals. An item whose fields change therefore counts as a different
         * item, so DiffUtil removes and inserts it rather than updating it in place.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<IxraVik> () {

            override fun areItemsTheSame(oldItem: IxraVik, newItem: IxraVik): Boolean =
                    oldItem == newItem

            override fun areContentsTheSame(oldItem: IxraVik, newItem: IxraVik): Boolean =
                    oldItem == newItem
        }
    }
}
