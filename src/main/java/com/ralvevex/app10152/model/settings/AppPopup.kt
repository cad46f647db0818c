package com.ralvevex.app10152.model.settings

/**
 * A marketing popup; delay is in milliseconds after the trigger. The button opens url.
 */
data class AppPopup(var title: String? = null,
                    var description: String? = null,
                    var image: String? = null,
                    var delay: Long = 0,
                    var buttonTitle: String? = null,
                    var url: String? = null,
                    var trigger: TriggerType = TriggerType.ANY)
