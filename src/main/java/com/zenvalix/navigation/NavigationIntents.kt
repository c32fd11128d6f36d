package com.zenvalix.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenvalix.model.analitics.AnalyticsItem
import java.io.Serializable

const val EXTRA_DATA = "extra"
private const val EXTRA_REQUEST = "request_extra"
private const val EXTRA_BOOLEAN = "extra_boolean"
const val EXTRA_ANALYTICS_ITEM = "analytics_item"

/** An intent for this activity class carrying the deeplink as its data, so the activity routes it again. */
fun <A : Activity> Class<A>.makeIntent(context: Activity, uri: Uri, block: ((Intent) -> Unit)? = null): Intent =
    Intent(context, this).setData(uri).also { block?.invoke(it) }

fun Intent.start(activity: Activity) = activity.startActivity(this)

fun makeDeeplinkIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

/** The data a deeplink's intent carries for its screen (a cart code, an order, ...), under "extra". */
@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Intent.getExtraData(): T? = getSerializableExtra(EXTRA_DATA) as? T

fun Intent.putExtraData(data: Serializable?) {
    putExtra(EXTRA_DATA, data)
}

fun Intent.getRequestExtra(): Int? = if (hasExtra(EXTRA_REQUEST)) getIntExtra(EXTRA_REQUEST, 0) else null

fun Intent.putRequestExtra(request: Int?) {
    request?.let { putExtra(EXTRA_REQUEST, it) }
}

fun Intent.getExtraBoolean(): Boolean = getBooleanExtra(EXTRA_BOOLEAN, false)

fun Intent.putExtraBoolean(value: Boolean) {
    putExtra(EXTRA_BOOLEAN, value)
}

@Suppress("DEPRECATION")
fun Intent.getAnalyticsItem(): AnalyticsItem? = getSerializableExtra(EXTRA_ANALYTICS_ITEM) as? AnalyticsItem

/** The deeplink for the log: its endpoint, then one query parameter a line. */
fun Uri.prettyPrint(): String =
    "$scheme:$path" + queryParameterNames.joinToString("") { "\n  $it = ${getQueryParameters(it)}" }
