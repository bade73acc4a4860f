package io.leaf.social.domain.model

/** The messenger a tracked profile belongs to. */
enum class SocialNetwork { WA, TG, VK, UNKNOWN }
