package com.zenvalix.testing

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvalix.activity.main.MainActivity
import org.robolectric.Robolectric

/** Shows the fragment in a MainActivity (the screens cast their activity to it) and returns it. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** The texts of all TextViews under the view, in layout order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Measures and lays the view out now (pagers create their pages, lists bind their rows). */
fun <V : View> V.laidOut(width: Int = 822, height: Int = 1782): V = apply {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
}
