/*
 * Generic one-way conversion from an input model to an output model.
 */
package com.velrerel.basemodule.utility.mapper

interface Mapper<in I,out O> {
    fun map(model: I): O
}
