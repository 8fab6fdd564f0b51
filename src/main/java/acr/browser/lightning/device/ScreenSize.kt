package acr.browser.lightning.device

import javax.inject.Inject

/** Made by its no-argument constructor for UserPreferences. */
class ScreenSize @Inject constructor()
