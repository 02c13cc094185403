/*
 * Holds one certified user's display name and profile image string.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models.certificate

data class CertificateUser(
        var name: String,
        var profileImage: String
)
