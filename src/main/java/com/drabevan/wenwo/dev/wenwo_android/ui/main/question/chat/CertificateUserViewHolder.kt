/*
 * Plain holder around one brand grid cell view.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question.chat

import android.support.v7.widget.RecyclerView
import android.view.View

class CertificateUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
