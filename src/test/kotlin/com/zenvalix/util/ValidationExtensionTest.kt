/*
 * Checks the validation extensions on the app's input fields. Each helper builds a field holding a
 * text, and each check calls one rule, then reads the Boolean result, the text the rule may have
 * rewritten, and the error shown. EditTextFloatingHintB2b fields show their error in a child view,
 * while TextInputLayout wrappers report it through their error property. Expected messages come
 * from string resources or from literal Polish text.
 */
package com.zenvalix.util

import android.view.ContextThemeWrapper
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zenvalix.R
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValidationExtensionTest {
    /**
     * Stops Koin after each test so that the next test's Application can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * The Material text field classes need a Material theme, so the Application context is wrapped
     * with AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    private fun field(text: String) = EditTextFloatingHintB2b(context).apply { this.text = text }

    /**
     * Reads the second child as the error text, and only while it is visible, so a hidden error
     * counts as none.
     */
    private fun EditTextFloatingHintB2b.error(): String? =
        (getChildAt(1) as TextView).takeIf { it.visibility == android.view.View.VISIBLE }?.text?.toString()

    /**
     * The added TextInputEditText becomes the layout's editText, which the !! relies on.
     */
    private fun layout(text: String) = TextInputLayout(context).apply {
        addView(TextInputEditText(this.context))
        editText!!.setText(text)
    }

    @Test
    fun lengthAndNameRules() {
        // " a " is trimmed to "a" before counting, so it falls one short of the minimum of 2, and
        // the message names that minimum.
        val short = field(" a ")
        assertFalse(short.isLengthCorrect(2, 4))
        assertEquals("a", short.text)
        assertEquals("Minimalna liczba znaków: 2", short.error())
        // Five characters exceed the maximum of 4; exactly four pass.
        val long = field("abcde")
        assertFalse(long.isLengthCorrect(2, 4))
        assertEquals("Maksymalna liczba znaków: 4", long.error())
        assertTrue(field("abcd").isLengthCorrect(2, 4))

        // The rule trims the name, writes the trimmed text back and shows no error.
        val name = field("  Anna ")
        assertTrue(name.isNameCorrect())
        assertEquals("Anna", name.text)
        assertNull(name.error())
        // A name made only of digits fails.
        val digits = field("1234")
        assertFalse(digits.isNameCorrect())
        assertEquals(context.getString(R.string.error_email), digits.error())

        // An empty field passes, as do letters and digits together, while a dash fails.
        assertTrue(field("").isValidNumberOrEmpty())
        assertTrue(field("AB12").isValidNumberOrEmpty())
        assertFalse(field("AB-12").isValidNumberOrEmpty())

        // A field of only spaces counts as empty.
        val empty = field("   ")
        assertFalse(empty.isNotEmpty())
        assertEquals(context.getString(R.string.error_field_required), empty.error())
    }

    @Test
    fun emailPostalAndPhoneRules() {
        // Spaces are removed everywhere, including inside the address, before it is checked and
        // written back.
        val email = field(" jan. kowalski@example.pl ")
        assertTrue(email.isEmailCorrect())
        assertEquals("jan.kowalski@example.pl", email.text)
        // An address whose domain has no dot fails.
        val badEmail = field("jan@kowalski")
        assertFalse(badEmail.isEmailCorrect())
        assertEquals(context.getString(R.string.error_email), badEmail.error())

        // A postal code needs two digits, a dash and three digits. A missing dash, a short last
        // part or a letter each fails.
        assertTrue(field("00-950").isPostalCodeCorrect())
        val badPost = field("00950a")
        assertFalse(badPost.isPostalCodeCorrect())
        assertEquals(context.getString(R.string.error_postcode), badPost.error())
        assertFalse(field("00-95").isPostalCodeCorrect())
        assertFalse(field("00-95x").isPostalCodeCorrect())

        // Nine digits pass; spaces between the groups fail with the nine-digit message.
        assertTrue(field("600700800").isPhoneCorrect())
        val badPhone = field("600 700 800")
        assertFalse(badPhone.isPhoneCorrect())
        assertEquals("Numer telefonu powinien zawierać 9 cyfr", badPhone.error())
    }

    @Test
    fun streetAndNipRules() {
        // "5a" passes, while "abc", which has no digit, fails.
        assertTrue(field("5a").isStreetNumberCorrect())
        assertFalse(field("abc").isStreetNumberCorrect())
        assertTrue(field("Main 5").isStreetWithNumberCorrect())
        // A street with no number fails with the required-field message.
        val noNumber = field("Main")
        assertFalse(noNumber.isStreetWithNumberCorrect())
        assertEquals(context.getString(R.string.error_field_required), noNumber.error())

        // Dashes are stripped and the text is written back. The digits fit the NIP check: weights
        // 6,5,7,2,3,4,5,6,7 on the first nine digits give 118, and 118 mod 11 = 8 matches the last
        // digit.
        val nip = field("123-456-32-18")
        assertTrue(nip.isNIPCorrect())
        assertEquals("1234563218", nip.text)
        // The same nine digits ending in 7 fail the checksum and show the number message, not the
        // length one.
        val wrongSum = field("1234563217")
        assertFalse(wrongSum.isNIPCorrect())
        assertEquals(context.getString(R.string.error_nip_number), wrongSum.error())
        val shortNip = field("123")
        assertFalse(shortNip.isNIPCorrect())
        assertEquals(context.getString(R.string.error_nip_length), shortNip.error())
    }

    @Test
    fun textInputLayoutRules() {
        // An empty field gets the empty-field message rather than the email one.
        val empty = layout("")
        assertFalse(empty.isEmailCorrect())
        assertEquals(context.getString(R.string.error_empty_field), empty.error)
        val badEmail = layout("nope")
        assertFalse(badEmail.isEmailCorrect())
        assertEquals(context.getString(R.string.error_email_V2), badEmail.error)
        // A valid address leaves the error null.
        val email = layout("a@b.pl")
        assertTrue(email.isEmailCorrect())
        assertNull(email.error)

        // A first name must be between 2 and 64 characters: one letter fails, 65 fail, and "Jan"
        // passes.
        val oneLetter = layout("A")
        assertFalse(oneLetter.isFirstNameCorrect())
        assertEquals("Minimalna liczba znaków: 2", oneLetter.error)
        val longName = layout("x".repeat(65))
        assertFalse(longName.isFirstNameCorrect())
        assertEquals("Maksymalna liczba znaków: 64", longName.error)
        assertTrue(layout("Jan").isFirstNameCorrect())

        // Eight digits fail with the phone message; nine pass.
        val phone = layout("12345678")
        assertFalse(phone.isPhoneNumberCorrect())
        assertEquals(context.getString(R.string.error_phone_number), phone.error)
        assertTrue(layout("123456789").isPhoneNumberCorrect())

        // A message over 500 characters fails without setting any error text.
        val longMessage = layout("x".repeat(501))
        assertFalse(longMessage.isMessageCorrect())
        assertNull(longMessage.error)
        assertTrue(layout("Hello").isMessageCorrect())

        // Leaving the selection hint as the text counts as no subject chosen.
        val hint = layout(context.getString(R.string.subjects_select_hint))
        assertFalse(hint.isSubjectsCorrect())
        assertEquals(context.getString(R.string.error_subjects), hint.error)
        assertTrue(layout("Reklamacja").isSubjectsCorrect())
    }
}
