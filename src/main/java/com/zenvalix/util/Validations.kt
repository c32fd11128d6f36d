package com.zenvalix.util

import android.content.Context
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b

/** Form checks that show their error on the field. */
object Validations {
    fun isEmailCorrect(context: Context, field: EditTextFloatingHintB2b?): Boolean = field?.isEmailCorrect() == true

    /** True when the field is filled (an empty one shows the required-field error). */
    fun isNotEmpty(field: EditTextFloatingHintB2b): Boolean = field.isNotEmpty()

    fun isPhoneStringCorrect(phone: String?): Boolean = phone != null && Regex("\\d{$EXACT_PHONE_LENGTH}").matches(phone.trim())
}
