/*
 * Lets callers handle only the end of an Animator by forwarding onAnimationEnd to a no-argument
 * abstract method, while start, repeat and cancel are ignored.
 */
package com.valrobex.appv2.util

import android.animation.Animator

abstract class EndAnimationListener : Animator.AnimatorListener {
   override fun onAnimationEnd(animation: Animator?) {
      onAnimationEnd();
   }

   abstract fun onAnimationEnd();

   override fun onAnimationRepeat(animation: Animator?) {
   }

   /**
    * Cancelled animations still reach the subclass, because Animator reports an end after a
    * cancel.
    */
   override fun onAnimationCancel(animation: Animator?) {

   }

   override fun onAnimationStart(animation: Animator?) {
   }
}
