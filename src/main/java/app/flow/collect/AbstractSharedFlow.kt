/*
 * Hands out and reclaims subscriber slots for a shared flow under a lock on the instance.
 * allocateSlot grows the slot array by doubling and searches round-robin from nextSlotIndex, while
 * freeSlot returns a slot and resumes the waiters its freeLocked reports. Both keep
 * subscriberCount in step and push a +1 or -1 change to the lazily created subscription-count flow
 * after leaving the lock.
 */
package app.flow.collect

import flow.StateFlow

/**
 * Abstract base class for SharedFlow implementations. Manages subscriber slots.
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>>() {
    private var buffer: Array<S?>? = null
    private var subscriberCount = 0
    private var nextSlotIndex = 0
    private var subscriptionCountState: SharedFlowImpl? = null

    fun getSubscriptionCount(): StateFlow<Int> {
        val result: SharedFlowImpl = synchronized(this) {
            // The first call seeds the flow with the current count; later changes arrive through
            // updateSubscriptionCount.
            subscriptionCountState ?: SharedFlowImpl(subscriberCount).also {
                subscriptionCountState = it
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    protected fun allocateSlot(): S {
        return synchronized(this) {
            val current = getBufferArray()
            val slots: Array<S?> = if (current == null) {
                createSlotArray(2).also { buffer = it }
            } else if (subscriberCount >= current.size) {
                // Full array: copyOf doubles it, e.g. 2 to 4, keeping slots 0 and 1 and leaving 2
                // and 3 null for the search below to fill.
                current.copyOf(current.size * 2).also { buffer = it }
            } else {
                current
            }
            var index = nextSlotIndex
            var slot: S
            do {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            nextSlotIndex = index
            subscriberCount++
            val stateFlow = subscriptionCountState
            Pair(stateFlow, slot)
        }.let { (stateFlow, slot) ->
            stateFlow?.updateSubscriptionCount(1)
            slot
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun freeSlot(slot: S) {
        val (stateFlow, waiters) = synchronized(this) {
            subscriberCount--
            val stateFlow = subscriptionCountState
            // With no subscribers left, the next search restarts at index 0.
            if (subscriberCount == 0) nextSlotIndex = 0
            Pair(stateFlow, (slot as AbstractSharedFlowSlot<Any>).freeLocked(this))
        }
        // Waiters are resumed only after the lock is released.
        for (waiter in waiters) {
            waiter?.resumeWith(Result.success(Unit))
        }
        stateFlow?.updateSubscriptionCount(-1)
    }

    protected abstract fun createSlot(): S
    protected abstract fun createSlotArray(size: Int): Array<S?>

    protected fun getSubscriberCount(): Int = subscriberCount
    protected fun getBufferArray(): Array<S?>? = buffer
}
