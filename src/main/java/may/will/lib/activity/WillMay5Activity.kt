/*
 * Empty open Activity base that WillMay5AdActivity extends to add banner ads.
 */
package may.will.lib.activity

import android.app.Activity

open class WillMay5Activity : Activity(){
}
