/*
 * Empty ViewModel subclass that declares no state and no methods.
 */
package app.chat.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ChatViewModel extends ViewModel {
}
