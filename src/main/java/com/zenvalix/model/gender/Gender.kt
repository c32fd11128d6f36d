package com.zenvalix.model.gender

/** The shop's department the user browses; NOT_SET until one is picked. */
enum class Gender {
    WOMEN, MEN, KIDS, NOT_SET
}

/** The department's name as the analytics and the toolbar show it. */
fun Gender.getTranslation(): String = when (this) {
    Gender.WOMEN -> "Kobiety"
    Gender.MEN -> "Mężczyźni"
    Gender.KIDS -> "Dzieci"
    Gender.NOT_SET -> ""
}

@JvmName("translationOf")
fun getTranslation(gender: Gender): String = gender.getTranslation()
