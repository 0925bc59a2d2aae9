package viewmodel

import androidx.lifecycle.ViewModel

/** The main screen's view model, which activity_main's binding holds. */
class NavigationBottomViewModel : ViewModel()
