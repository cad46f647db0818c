package com.ralvevex.app10152.model.about.appdata

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * One row of the about-us contact list: its title, icon and the values shown one per line.
 */
data class AppDataModel(@StringRes val sectionTitleId: Int,
                        @DrawableRes val sectionLogoId: Int,
                        val dataList: List<String>,
                        val sectionType: SectionType)
