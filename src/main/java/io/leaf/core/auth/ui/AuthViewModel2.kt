package io.leaf.core.auth.ui

/** The auth screen, as its layout's view model. */
interface AuthViewModel2
