package lockscreen

import app.base.BaseViewModel

/** The screen the phone shows while it drives a car head unit; it only holds its view. */
class AndroidAutoLockScreenViewModel :
    BaseViewModel<BaseViewModel.ViewModelListener<AndroidAutoLockScreenViewModel>>()
