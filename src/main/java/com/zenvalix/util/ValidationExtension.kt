/*
 * Validates form fields through extension functions on EditTextFloatingHintB2b and Material
 * TextInputLayout, each returning whether the current text passes. Most checks also set or clear
 * the widget's error as a side effect, so calling one changes what the user sees. Several
 * EditTextFloatingHintB2b checks first rewrite the field by trimming it or removing spaces or
 * dashes. Many delegate length bounds to isLengthCorrect and return early, leaving its message
 * shown. The TextInputLayout checks read the raw text without trimming and set an end icon on
 * success.
 */
package com.zenvalix.util

import android.text.Editable
import android.util.Patterns
import com.zenvalix.R
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import com.google.android.material.textfield.TextInputLayout

const val EXACT_PHONE_LENGTH = 9
const val POSTAL_CODE_LENGTH = 6
const val MAX_NAME_LENGTH = 32
const val MIN_LENGTH = 2
const val MAX_EMAIL_LENGTH = 254
const val MIN_EMAIL_LENGTH = 5

// EditTextFloatingHintB2b
fun EditTextFloatingHintB2b.removeDashes() {
    // Replaces the whole text, so "123-456-32-18" becomes "1234563218".
    this.text = this.text.toString().replace("-", "")
}

fun EditTextFloatingHintB2b.trim() {
    this.text = this.text.toString().trim()
}

fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)

fun EditTextFloatingHintB2b.isNameCorrect(): Boolean {
    val input = text.toString().trim()
    // Writes the trimmed text back before checking, so the field shows what was validated.
    editText.text = input.toEditable()
    if (!isLengthCorrect(MIN_LENGTH, MAX_NAME_LENGTH))
        return false
    // One non-digit anywhere is enough: "a1" passes and "123" fails.
    for (character in input) {
        if (!character.isDigit()) {
            setErrorText(null)
            return true
        }
    }
    setErrorText(R.string.error_email)
    return false
}

/**
 * Accepts an empty field or one made only of letters and digits, so "AB12" passes and "AB-12"
 * fails.
 */
fun EditTextFloatingHintB2b.isValidNumberOrEmpty(): Boolean {
    trim()

    if (text.isEmpty()) {
        setErrorText(null)
        return true
    } else {
        for (character in text) {
            if (character.isDigit() || character.isLetter()) {
                continue
            } else {
                setErrorText(R.string.error_email)
                return false
            }
        }
        setErrorText(null)
        return true
    }
}

/**
 * Trims the field, then sets at most one message, with too short checked before too long. The
 * plural resource gets the bound both as its count and as its format argument. With bounds 2 and
 * 32, a one-character text fails with the too-short message.
 */
fun EditTextFloatingHintB2b.isLengthCorrect(minLength: Int, maxLength: Int): Boolean {
    trim()
    when {
        text.length < minLength ->
            setErrorText(context.resources.getQuantityString(
                    R.plurals.error_field_too_short,
                    minLength,
                    minLength
            ))
        text.length > maxLength ->
            setErrorText(context.resources.getQuantityString(
                    R.plurals.error_field_too_long,
                    maxLength,
                    maxLength
            ))
        else -> setErrorText(null)
    }

    // Uses the same trimmed length as the branches above, so the result always matches the message
    // that was set.
    return text.length in minLength..maxLength
}

fun EditTextFloatingHintB2b.isNotEmpty(): Boolean {
    trim()
    if (text.isEmpty()) {
        setErrorText(R.string.error_field_required)
        return false
    } else {
        setErrorText(null)
        return true
    }
}

fun EditTextFloatingHintB2b.isEmailCorrect(): Boolean {
    // Removes inner spaces as well as outer ones before the length and pattern checks.
    val text = this.text.toString().trim().replace(" ", "")
    editText.text = text.toEditable()
    if (!isLengthCorrect(MIN_EMAIL_LENGTH, MAX_EMAIL_LENGTH))
        return false
    if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
        setErrorText(R.string.error_email)
        return false
    } else {
        setErrorText(null)
        return true
    }
}

fun EditTextFloatingHintB2b.isStreetNumberCorrect(): Boolean {
    // isNotEmpty sets its own required message, which this line then replaces.
    if ( !this.isNotEmpty() ) {
        setErrorText(R.string.error_email)
        return false
    }
    // Needs at least one digit anywhere, so "12a" passes.
    for (character in text) {
        if (character.isDigit()) {
            this.setErrorText(null)
            return true
        }
    }
    setErrorText(R.string.error_email)
    return false
}

/**
 * Needs both a digit and a letter: "Main 12" passes and "12" fails. The break leaves the outer
 * loop once a digit is found but no letter is, which falls through to the error.
 */
fun EditTextFloatingHintB2b.isStreetWithNumberCorrect(): Boolean {
    trim()
    if (text.isNotEmpty())
        for (character in text)
            if (character.isDigit()) {
                for (otherCharacter in text)
                    if (otherCharacter.isLetter()) {
                        this.setErrorText(null)
                        return true
                    }
                break
            }
    this.setErrorText(R.string.error_field_required)
    return false
}

fun EditTextFloatingHintB2b.isPostalCodeCorrect(): Boolean {
    trim()
    // Equal bounds demand exactly six characters, so "12-345" passes the length check and then the
    // shape check below.
    if (!isLengthCorrect(POSTAL_CODE_LENGTH, POSTAL_CODE_LENGTH))
        return false
    val text = this.text.toString()
    // The earlier length check guarantees six characters, so indexes 0 to 5 are in range.
    val isCorrect = text.length == POSTAL_CODE_LENGTH &&
            text[0].isDigit() &&
            text[1].isDigit() &&
            text[2] == '-' &&
            text[3].isDigit() &&
            text[4].isDigit() &&
            text[5].isDigit()

    if (!isCorrect) {
        this.setErrorText(context.getString(R.string.error_postcode))
    } else {
        this.setErrorText(null)
    }
    return isCorrect
}

fun EditTextFloatingHintB2b.isPhoneCorrect(): Boolean {
    val phone = text.toString().trim()
    // Regex.matches must cover the whole string, so only nine digits with nothing between them
    // pass; "123 456 789" fails.
    val isCorrect = Regex("\\d{$EXACT_PHONE_LENGTH}").matches(phone)
    if (!isCorrect) {
        setErrorText("Numer telefonu powinien zawiera\u0107 9 cyfr")
    }
    return isCorrect
}

fun EditTextFloatingHintB2b.isNIPCorrect(): Boolean {
       // Dashes go first, so a dashed input still reaches the ten-character check below.
       removeDashes()

       trim()
       // Replaces the generic length message from isLengthCorrect with the NIP-specific one.
       if (!isLengthCorrect(10, 10)) {
          setErrorText(R.string.error_nip_length)
          return false
       }

       // validate
       val checkWeights = intArrayOf(6, 5, 7, 2, 3, 4, 5, 6, 7)
       // Character.getNumericValue gives each digit's value, which feeds the weighted sum.
       val digits = text.toString().map(Character::getNumericValue)
       var checkSum = 0

       for (i in checkWeights.indices) {
          checkSum += checkWeights[i] * digits[i]
       }

       // For "1234563218" the weighted sum of the first nine digits is 118. 118 % 11 is 8, which
       // equals the last digit, so the check passes. A remainder of 10 can never pass.
       val result = checkSum % 11
       if ((result == digits.last()) && (result < 10)) {
          setErrorText(null)
          return true
       }

       setErrorText(R.string.error_nip_number)
       return false
}




// TextInputLayout
fun TextInputLayout.isEmailCorrect(): Boolean {
    // Fails on a missing or empty edit text before the pattern is tried.
    if (editText?.text.isNullOrEmpty()) {
        error = context.resources.getString(R.string.error_empty_field)
        return false
    }
    else if (!Patterns.EMAIL_ADDRESS.matcher(editText?.text.toString()).matches()) {
        error = context.resources.getString(R.string.error_email_V2)
        return false
    }
    else {
        error = null
        setEndIconDrawable(R.drawable.ic_input_check)
        return true
    }
}

fun TextInputLayout.isFirstNameCorrect(): Boolean {
    // A missing edit text counts as length 0 and takes the empty branch.
    val editTextLength = editText?.text?.length ?: 0
    return when {
        editTextLength == 0 -> {
            error = context.resources.getString(R.string.error_empty_field)
            false
        }
        editTextLength < MIN_LENGTH -> {
            error = context.resources.getQuantityString(
                    R.plurals.error_field_too_short,
                    MIN_LENGTH,
                    MIN_LENGTH
            )
            false
        }
        editTextLength > 64  -> {
            error = context.resources.getQuantityString(
                    R.plurals.error_field_too_long,
                    64,
                    64
            )
            false
        }
        else -> {
            error = null
            setEndIconDrawable(R.drawable.ic_input_check)
            true
        }
    }
}

fun TextInputLayout.isPhoneNumberCorrect(): Boolean {
    val editTextLength = editText?.text?.length ?: 0
    return when {
        editTextLength == 0 -> {
            error = context.resources.getString(R.string.error_empty_field)
            false
        }
        // The range has one value, so any text of exactly nine characters passes, whatever the
        // characters are.
        !(editTextLength in EXACT_PHONE_LENGTH..EXACT_PHONE_LENGTH) -> {
            error = context.resources.getString(R.string.error_phone_number)
            false
        }
        else -> {
            error = null
            setEndIconDrawable(R.drawable.ic_input_check)
            true
        }
    }
}

fun TextInputLayout.isMessageCorrect(): Boolean {
    val editTextLength = editText?.text?.length ?: 0
    return when {
        editTextLength == 0 -> {
            error = context.resources.getString(R.string.error_empty_field)
            false
        }
        // Over 500 characters only the end icon changes; the error is left as it was.
        editTextLength > 500 -> {
            setEndIconDrawable(R.drawable.ic_input_warning)
            false
        }
        else -> {
            error = null
            setEndIconDrawable(R.drawable.ic_input_check)
            true
        }
    }
}

fun TextInputLayout.isSubjectsCorrect(): Boolean {
    if (editText?.text.isNullOrEmpty()) {
        error = context.resources.getString(R.string.error_empty_field)
        return false
    }
    else if (editText?.text.toString().contains(context.resources.getString(R.string.subjects_select_hint))) {
        error = context.resources.getString(R.string.error_subjects)
        return false
    }
    else {
        error = null
        setEndIconDrawable(R.drawable.arrow_down_bold)
        return true
    }
}
