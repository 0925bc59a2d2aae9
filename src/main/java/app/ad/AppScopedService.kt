package app.ad

import android.app.Application

/** The ad code's handle on the application, made once per process (DefaultValueProvider(1)). */
class AppScopedService(val app: Application)
