package com.zenvalix.util

import android.content.Context
import kotlin.reflect.KClass

/** Thrown when a screen's host does not implement an interface the screen needs. */
class InterfaceImplementationException(context: Context, iface: KClass<*>) :
    RuntimeException("${context.javaClass.simpleName} must implement ${iface.simpleName}")
