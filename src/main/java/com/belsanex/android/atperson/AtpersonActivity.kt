/*
 * A screen for picking a user to mention. It hosts PersonFragment backed by a PersonViewModel it
 * creates, and returns the chosen User in the result Intent under "user". Callers open it with
 * startForResult and read the outcome in onActivityResult. A submitted query goes to the view
 * model, which fills the list the fragment shows. A tap on a row comes back through atperson,
 * which finishes with RESULT_OK. The Up button also finishes with RESULT_OK but with no data, so
 * callers must handle a null Intent.
 */
package com.belsanex.android.atperson

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView

import com.belsanex.android.R
import com.belsanex.android.data.model.User
import com.belsanex.android.ui.activity.BaseActivity

class AtpersonActivity : BaseActivity(), PersonFragment.OnListFragmentInteractionListener {
    private var personViewModel : PersonViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atpersion)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The same instance is kept here for the search listener and handed to the fragment, so
        // searches and the shown list share one state.
        val personViewModel = PersonViewModel(this)
        this.personViewModel = personViewModel
        val personFragment = PersonFragment.newInstance(personViewModel)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.atpersion_fragment,personFragment)
        fragmentTransaction.commit()
        initSearchView()
    }

    override fun atperson(user: User) {
        val data = Intent()
        data.putExtra("user",user)
        setResult(Activity.RESULT_OK,data)
        finish()
    }

    fun initSearchView(){
        // Opens the search box at once, so the text field is shown without a tap.
        findViewById<SearchView>(R.id.searchView).isIconified = false

        //获取搜索框的内层视图
        val searchBar: LinearLayout = findViewById<SearchView>(R.id.searchView).getChildAt(0) as LinearLayout
        //获取搜索框的内层视图的视图列表
        val searchEditFrame: LinearLayout = searchBar.getChildAt(2) as LinearLayout
        val searchPlate:LinearLayout = searchEditFrame.getChildAt(1) as LinearLayout
        //获取输入框视图
        val searchSrcText: AutoCompleteTextView = searchPlate.getChildAt(0) as AutoCompleteTextView
        //修改提示文字的字体大小
        searchSrcText.textSize = 15F//sp
        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Only a submit starts a search. An empty submit still clears the list, because
                // the view model sets the name and clears before its empty-name check.
                query?.let { personViewModel?.search(it) }
                return true
            }

            // Returning true without acting means typing alone does not filter anything.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        return if (id == android.R.id.home) {
            // Finishes with RESULT_OK but attaches no Intent, unlike atperson.
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    companion object {
        fun startForResult(ctx: BaseActivity,requestCode : Int) {
            ctx.startActivityForResult(Intent(ctx,AtpersonActivity::class.java),requestCode)
        }
    }
}
