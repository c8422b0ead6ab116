/*
 * Empty open AppCompatActivity base that WillMay5AdAppCompatActivity extends for banner ads.
 */
package may.will.lib.activity

import androidx.appcompat.app.AppCompatActivity

open class WillMay5AppCompatActivity : AppCompatActivity(){
}
