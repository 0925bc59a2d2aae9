package model

import androidx.lifecycle.ViewModel

/** The view model that A4LinkActivity hands its binding (activity_link_v4 binds no value of it). */
class LinkViewModel : ViewModel()
