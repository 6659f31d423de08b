package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Stand-in for one of recyclerview-animators' item animators, under the obfuscated name the app
 * calls (the library is served only for androidx; this is the support-library line). Animates
 * adds, removes and moves like the support library's default animator.
 */
public class u extends DefaultItemAnimator {
}
