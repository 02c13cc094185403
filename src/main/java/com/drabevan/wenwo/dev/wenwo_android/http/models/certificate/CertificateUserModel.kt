/*
 * Wraps a mutable list of CertificateUser entries in one model.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models.certificate

import java.util.ArrayList

data class CertificateUserModel(
        var certificateUserList: ArrayList<CertificateUser>
)
