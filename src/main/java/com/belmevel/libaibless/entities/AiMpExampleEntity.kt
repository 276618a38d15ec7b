/*
 * Pairs a label string with an image resource ID for one example entry.
 */
package com.belmevel.libaibless.entities

data class AiMpExampleEntity(val examplePoint: String, val imgExampleRes: Int)
