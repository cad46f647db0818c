package com.ralvevex.app10152.model.settings.appstyle

/**
 * The template of each part of the app. Main and login screens exist only in BLUEBERRY and
 * SUBSTANCE.
 */
data class AppStyle(var mainTemplateType: TemplateType = TemplateType.BLUEBERRY,
                    var feedTemplateType: TemplateType = TemplateType.BLUEBERRY,
                    var shopTemplateType: TemplateType = TemplateType.BLUEBERRY,
                    var galleryTemplateType: TemplateType = TemplateType.BLUEBERRY,
                    var bookingTemplateType: TemplateType = TemplateType.BLUEBERRY,
                    var loginTemplateType: PrivateLoginTemplateType = PrivateLoginTemplateType.LOGIN_ONE)
