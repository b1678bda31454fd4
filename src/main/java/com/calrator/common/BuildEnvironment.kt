/*
 * Names three build environments, each with a lowercase label in env.
 */
package com.calrator.common

enum class BuildEnvironment(val env: String) {
    TEST("test"),
    STAGE("stage"),
    PROD("prod")
}
