/*
 * Shows another user's profile. onCreate binds the header, the avatar and five label/value rows,
 * hides every row, then reads a user id from the launching intent and requests that user's details
 * through BeemTemplate. The success callback casts the response to UserDetails and passes it to
 * updateActivity. updateActivity fills the headings, starts the avatar load and reveals only the
 * rows whose values are non-blank. The views live in nullable fields set in onCreate, and the
 * callback relies on them being bound by then.
 */
package com.daldanix.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daldanix.base.ReturnBlock
import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.model.darkside.Thumbnail
import com.daldanix.beem.model.darkside.UserDetails
import com.daldanix.beem.utils.CircleImageFetcher
import com.daldanix.beem.utils.ImageCache

class UserProfileActivity: AbstractActivity()
{
    companion object
    {
        // Intent extra key under which callers pass the id of the user to show; onCreate reads it
        // back as a String.
        const val USER_ID = "USER_ID"
    }

    /**
     * Header views, filled from the loaded user; nameHeading gets the first name only.
     */
    private var nameHeading: TextView? = null
    private var jobHeading: TextView? = null

    /**
     * Each layout wraps one label/value row. It starts GONE and becomes VISIBLE only once its
     * matching field receives a non-blank value in updateActivity.
     */
    private var userNameLayout: LinearLayout? = null
    private var userDepartmentLayout: LinearLayout? = null
    private var userLocationLayout: LinearLayout? = null
    private var userPhoneLayout: LinearLayout? = null
    private var userEmailLayout: LinearLayout? = null

    private var userNameField: TextView? = null
    private var userDepartmentField: TextView? = null
    private var userLocationField: TextView? = null
    private var userPhoneField: TextView? = null
    private var userEmailField: TextView? = null

    private var avatarImage: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.user_profile_activity)

        avatarImage  = findViewById<View>(R.id.avatarImage) as ImageView
        nameHeading  = findViewById<View>(R.id.usernameLabel) as TextView
        jobHeading   = findViewById<View>(R.id.jobtitleLabel) as TextView

        userNameLayout = findViewById<View>(R.id.user_name_layout) as LinearLayout
        userNameField  = findViewById<View>(R.id.user_name_field) as TextView

        userDepartmentLayout = findViewById<View>(R.id.user_department_layout) as LinearLayout
        userDepartmentField  = findViewById<View>(R.id.user_department_field) as TextView

        userLocationLayout = findViewById<View>(R.id.user_location_layout) as LinearLayout
        userLocationField  = findViewById<View>(R.id.user_location_field) as TextView

        userPhoneLayout = findViewById<View>(R.id.user_phone_layout) as LinearLayout
        userPhoneField  = findViewById<View>(R.id.user_phone_field) as TextView

        userEmailLayout = findViewById<View>(R.id.user_email_layout) as LinearLayout
        userEmailField  = findViewById<View>(R.id.user_email_field) as TextView

        // Hiding every row up front means a row appears only when updateActivity has data for it.
        userNameLayout?.setVisibility(View.GONE)
        userDepartmentLayout?.setVisibility(View.GONE)
        userLocationLayout?.setVisibility(View.GONE)
        userPhoneLayout?.setVisibility(View.GONE)
        userEmailLayout?.setVisibility(View.GONE)

        val userId = intent.getStringExtra(USER_ID)

        // With no id, no request is made, so the screen keeps its header views and shows no rows.
        if (userId != null)
        {
            loadUser(userId)
        }

    }

    /**
     * Requests the given user's details and handles only the success callback, which hands the
     * result to updateActivity.
     */
    private fun loadUser(userId: String)
    {
        BeemTemplate.getInstance().getOtherUsersDetails(userId, object : ReturnBlock()
        {
            override fun success(response: Any)
            {
                // The response must be a UserDetails; any other type makes this cast throw.
                val user = response as UserDetails

                updateActivity(user)
            }
        })
    }

    /**
     * Picks one thumbnail and loads it into avatarImage through a CircleImageFetcher. A null map,
     * or a map with neither expected key, leaves the avatar as it is.
     */
    private fun loadAvatar(thumbnails: Map<String, Thumbnail>?)
    {
        if (thumbnails == null) return

        // "original" is preferred over "100x100" when both are present; any other keys are
        // ignored.
        val thumbnail = when
        {
            thumbnails.containsKey("original") -> thumbnails["original"]
            thumbnails.containsKey("100x100")  -> thumbnails["100x100"]

            else -> null
        }

        if (thumbnail != null)
        {
            val url  = thumbnail.url
            val width = thumbnail.width
            val height = thumbnail.height
            // The fetcher size is the shorter side: a 120 x 80 thumbnail gives 80. Both width and
            // height must be non-null here.
            val size = minOf(width!!, height!!).toInt()

        // Some cache parameters

            val cacheParams = ImageCache.ImageCacheParams(this, "a-b-images-cache")
            cacheParams.setMemCacheSizePercent(0.3f)

            // A new fetcher and cache setup are created on every call, sized to the chosen
            // thumbnail.
            val imageFetcher = CircleImageFetcher(this, size)

            imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams)
            imageFetcher.setImageFadeIn(false)
            imageFetcher.loadImage(url, avatarImage)
        }
    }

    /**
     * Runs from the success callback. Each row is filled and shown only when its value is non-null
     * and non-blank, so missing data keeps the row hidden.
     */
    private fun updateActivity(user: UserDetails)
    {
        loadAvatar(user.thumbnails)

        nameHeading?.setText(user.firstname)
        jobHeading?.setText(user.job_title)

        var firstname = user.firstname
        var lastname  = user.lastname

        var userName: String? = null

        // The full name is "first last" when both parts are non-blank, otherwise whichever part is
        // non-blank. For example, firstname "Ana" with lastname "  " gives "Ana". If both parts
        // are blank, userName stays null and the row stays hidden.
        if (firstname != null && !firstname.isBlank() && lastname != null && !lastname.isBlank())
        {
            userName = firstname + " " + lastname
        }
        else
        if (firstname != null && !firstname.isBlank())
        {
            userName = firstname
        }
        else if (lastname != null && !lastname.isBlank())
        {
            userName = lastname
        }

        if (userName != null && !userName.isBlank())
        {
            userNameField?.setText(userName)

            userNameLayout?.setVisibility(View.VISIBLE)
        }

        var department = user.department

        if (department != null && !department.isBlank())
        {
            userDepartmentField?.setText(department)

            userDepartmentLayout?.setVisibility(View.VISIBLE)
        }

        var location = user.location
        if (location != null && !location.isBlank())
        {
            userLocationField?.setText(location)

            userLocationLayout?.setVisibility(View.VISIBLE)
        }

        var phone = user.contact_number
        if (phone != null && !phone.isBlank())
        {
            userPhoneField?.setText(phone)

            userPhoneLayout?.setVisibility(View.VISIBLE)
        }

        var email = user.email
        if (email != null && !email.isBlank())
        {
            userEmailField?.setText(email)

            // The address is always set, but the row stays GONE when the address contains
            // "hotlogin". The click listener is attached in either case.
            userEmailLayout?.setVisibility(if (email.contains("hotlogin")) View.GONE  else View.VISIBLE)
            // A tap opens a chooser for a plain-text ACTION_SEND intent addressed to this email.
            // EXTRA_EMAIL expects a String array, hence arrayOf.
            userEmailLayout?.setOnClickListener()
            {
                val intent = Intent(android.content.Intent.ACTION_SEND)

                intent.setType("text/plain")
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(email))

                startActivity(
                    Intent.createChooser(intent,"Send mail...")
                )
            }

        }
    }
}
