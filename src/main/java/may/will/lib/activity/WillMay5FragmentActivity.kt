/*
 * Empty open FragmentActivity base that WillMay5AdFragmentActivity extends for banner ads.
 */
package may.will.lib.activity

import androidx.fragment.app.FragmentActivity

open class WillMay5FragmentActivity : FragmentActivity(){
}
