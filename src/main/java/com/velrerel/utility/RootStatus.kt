package com.velrerel.utility

/** The first root trait RootDetector finds on the device, or NOT_ROOTED. */
enum class RootStatus {
    ROOTED_BUILD_TAGS,
    ROOTED_SUPER_USER,
    ROOTED_PATH,
    ROOTED_SU_CHECK,
    ROOTED_EMULATOR,
    ROOTED_ROOT_APPS,
    NOT_ROOTED
}
