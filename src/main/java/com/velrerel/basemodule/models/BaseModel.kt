/*
 * Empty marker type. MessageResponse implements it, so message responses share this type.
 */
package com.velrerel.basemodule.models

interface BaseModel
