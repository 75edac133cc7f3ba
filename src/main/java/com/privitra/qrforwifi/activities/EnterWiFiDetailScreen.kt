/*
 * Collects a Wi-Fi name, password and security type, checks them, and passes them to
 * EditQRCodeActivity. Incoming intent extras fill the fields and choose the security tab. After
 * that, text watchers and the tab listener keep the error labels and the password row in step with
 * the input. The create button applies the same length rules as the watchers and, if they pass,
 * launches the edit screen through editResultLauncher. The noChanges flag is cleared on that
 * launch and restored by a back result from the edit screen. It decides whether leaving shows an
 * interstitial or reports a back result to this screen's caller.
 */
package com.privitra.qrforwifi.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import base.BaseActivity
import app.callback.ActivityCallback
import app.dialog.ActivityUtils
import app.dialog.AppUpdateHelper
import app.dialog.AppUtils
import com.privitra.qrforwifi.R
import app.binding.WifiDetailBinding
import com.google.android.material.tabs.TabLayout
import org.apache.commons.lang3.StringEscapeUtils

/**
 * Acts as its own ActivityCallback, so the base class reaches onComplete through getCallback.
 */
class EnterWiFiDetailScreen :
    BaseActivity<WifiDetailBinding>(WifiDetailBinding::inflate),
    ActivityCallback {

    /**
     * Holds the index of the security tab in the order setupTabs adds them (wpa, wep, none), so 2
     * means an open network. It arrives and leaves as the security extra.
     */
    private var tabPosition = 0
    /**
     * False while the password is masked. Only togglePasswordVisibility flips it, and it does so
     * after swapping the input type.
     */
    private var passwordVisible = false
    private var wifiName = ""
    private var wifiPassword = ""
    /**
     * True until a valid form is sent to the edit screen. onEditResult sets it back to true when
     * that screen returns with the back extra.
     */
    private var noChanges = true

    /* ---------------------------------------------------------
     * Emoji Filter
     * ---------------------------------------------------------*/
    private val passwordFilter =
        InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                // Checks every inserted char. UTF-16 surrogate halves catch emoji outside the
                // basic plane, and OTHER_SYMBOL catches single-char pictographs.
                val type = Character.getType(source[i])
                if (
                    type == Character.SURROGATE.toInt() ||
                    type == Character.OTHER_SYMBOL.toInt()
                ) {
                    showToast("Password can't contain Emojis", true)
                    // Returning an empty string drops the whole inserted chunk, not just the bad
                    // char. Pasting "ab" followed by an emoji therefore inserts nothing.
                    return@InputFilter ""
                }
            }
            // Returning null accepts the insertion unchanged.
            null
        }

    /* ---------------------------------------------------------
     * Activity Result
     * ---------------------------------------------------------*/
    private val editResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Every result comes back here, including cancels; onEditResult only acts on
            // RESULT_OK.
            onEditResult(it)
        }

    override fun getCallback(): ActivityCallback = this

    /* ---------------------------------------------------------
     * Lifecycle
     * ---------------------------------------------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Repeats the window and banner setup that init already does, when the base class invokes this
     * callback.
     */
    override fun onComplete() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)
    }

    override fun onBackPressed() {
        // Before any valid form has been sent, leaving shows an interstitial. After one has been
        // sent, the caller gets RESULT_OK with the back extra instead.
        if (noChanges)
            ActivityUtils.showInterstitialAd(this)
        else
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(AppUtils.extraBackKey(), AppUtils.extraBackKey())
            )
        // Runs in both branches, so the activity always closes after the ad call or setResult.
        super.onBackPressed()
    }

    /* ---------------------------------------------------------
     * Init
     * ---------------------------------------------------------*/
    private fun init() {
        ActivityUtils.setupWindow(this)
        ActivityUtils.loadBanner(this, binding.rlAds.container)

        setUpToolbar()
        // Must run before setupTabs, because setupTabs selects the tab from the tabPosition read
        // here.
        loadExtras()
        setupTabs()
        // Runs after loadExtras, so the emoji filter only affects typing and pasting, not the
        // prefilled password.
        setupListeners()
    }

    /* ---------------------------------------------------------
     * UI Setup
     * ---------------------------------------------------------*/
    private fun setUpToolbar() {
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true

        binding.tbInputScreen.tvToolbarTitle.text =
            getString(R.string.create_qr_code)
        // The toolbar's settings icon is reused as a back button by swapping its image.
        binding.tbInputScreen.ivSettings.visibility = View.VISIBLE
        binding.tbInputScreen.ivSettings.setImageResource(R.drawable.ic_back)
    }

    private fun loadExtras() {
        wifiName = intent.getStringExtra(AppUtils.extraSsidKey()).orEmpty()
        wifiPassword = intent.getStringExtra(AppUtils.extraPasswordKey()).orEmpty()
        // A missing extra defaults to the first tab.
        tabPosition = intent.getIntExtra(AppUtils.extraSecurityKey(), 0)

        binding.edtWifiName.setText(wifiName)
        binding.edtWifiPassword.setText(wifiPassword)

        // Watchers are attached only after setText, so prefilled or empty values do not show
        // errors when the screen opens.
        addTextWatchers()
    }

    /* ---------------------------------------------------------
     * Listeners
     * ---------------------------------------------------------*/
    private fun setupListeners() {

        binding.edtWifiPassword.filters = arrayOf(passwordFilter)

        binding.tbInputScreen.ivSettings.setOnClickListener { onBackPressed() }
        binding.btnCreate.setOnClickListener { validateAndSave() }
        binding.tbInputScreen.ivSettings.setOnClickListener { onBackPressed() }
        binding.ivPasswordEye.setOnClickListener { togglePasswordVisibility() }
    }

    /* ---------------------------------------------------------
     * Tabs
     * ---------------------------------------------------------*/
    private fun setupTabs() {

        binding.tblSecurityType.addTab(binding.tblSecurityType.newTab().setText(getString(R.string.wpa)))
        binding.tblSecurityType.addTab(binding.tblSecurityType.newTab().setText(getString(R.string.wep)))
        binding.tblSecurityType.addTab(binding.tblSecurityType.newTab().setText(getString(R.string.none)))


        binding.tblSecurityType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // For the open-network tab the whole password row and its error are hidden. Any
                // text already typed stays in the field.
                if (tab.position == 2) {
                    binding.tvWifiPasswordTitle.visibility = View.GONE
                    binding.llPassword.visibility = View.GONE
                    binding.tvPasswordError.visibility = View.GONE
                } else {
                    binding.tvWifiPasswordTitle.visibility = View.VISIBLE
                    binding.llPassword.visibility = View.VISIBLE
                }
                // Also runs when selectTab in setupTabs picks the initial tab, which is how an
                // incoming position of 1 or 2 takes effect.
                tabPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // addTab already selected the first tab, so for position 0 this is a reselect.
        // onTabSelected does not fire, the layout's default visibility stays, and tabPosition is
        // already 0.
        binding.tblSecurityType.selectTab(binding.tblSecurityType.getTabAt(tabPosition))
    }

    /* ---------------------------------------------------------
     * Validation & Save
     * ---------------------------------------------------------*/
    private fun validateAndSave() {

        // The open-network branch checks only the name: it must be non-blank and at most 32 chars
        // after trimming. The first failing rule wins.
        if (tabPosition == 2) {
            val emptyName = binding.edtWifiName.text?.trim()?.isEmpty() == true

            when {
                emptyName -> {
                    binding.tvNameError.text =
                        getString(R.string.enter_valid_wi_fi_name)
                    binding.edtWifiName.requestFocus()
                    AppUpdateHelper.showKeyboard(this, binding.edtWifiName)
                    binding.tvNameError.visibility = View.VISIBLE

                }

                (binding.edtWifiName.text?.trim().toString().length > 32) -> {
                    binding.tvNameError.text =
                        getString(R.string.maximum_char_limit_occur)
                    binding.tvNameError.visibility = View.VISIBLE
                    binding.edtWifiName.requestFocus()
                    AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                }

                else -> {
                    AppUpdateHelper.hideKeyboard(this, binding.edtWifiName)

                    binding.tvNameError.visibility = View.GONE
                    noChanges = false
                    // escapeJava backslash-escapes quotes, backslashes and control chars. For
                    // example, My"Net becomes My\"Net before it goes out as the SSID extra.
                    val wifiSSID =
                        StringEscapeUtils.escapeJava(binding.edtWifiName.text?.trim().toString())
                    // The trimmed password is sent even here, though its row is hidden.
                    editResultLauncher.launch(
                        Intent(this, EditQRCodeActivity::class.java)
                            .putExtra(AppUtils.extraSsidKey(), wifiSSID)
                            .putExtra(AppUtils.extraSecurityKey(), tabPosition)
                            .putExtra(AppUtils.extraPasswordKey(), binding.edtWifiPassword.text?.trim().toString())
                    )
                }
            }

        } else {

            val emptyName = binding.edtWifiName.text?.trim()?.isEmpty() == true
            val emptyPass = binding.edtWifiPassword.text?.trim()?.isEmpty() == true

            when {
                // If both fields are blank, both error labels show in one pass. Focus ends on the
                // password field because it is requested last.
                emptyName || emptyPass -> {

                    if (emptyName) {
                        binding.tvNameError.text =
                            getString(R.string.enter_valid_wi_fi_name)
                        binding.tvNameError.visibility = View.VISIBLE
                        binding.edtWifiName.requestFocus()
                        AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                    } else {
                        binding.tvNameError.visibility = View.GONE
                    }

                    if (!emptyPass) {
                        binding.tvPasswordError.visibility = View.GONE
                    } else {
                        binding.tvPasswordError.text =
                            getString(R.string.enter_valid_wi_fi_password)
                        binding.tvPasswordError.visibility = View.VISIBLE
                        binding.edtWifiPassword.requestFocus()
                        AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                    }
                }

                (binding.edtWifiName.text?.trim().toString().length > 32) -> {
                    binding.tvNameError.text =
                        getString(R.string.maximum_char_limit_occur)
                    binding.tvNameError.visibility = View.VISIBLE
                    binding.edtWifiName.requestFocus()
                    AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                }


                // Rules after the blank check apply in order: name over 32, then password over 63,
                // then password under 8. Only the first match shows. For example, name "Home" with
                // password "abc" passes the first two and stops at the 8-char minimum.
                binding.edtWifiPassword.text?.trim()
                    .toString().length > 63 -> {
                    binding.tvPasswordError.text =
                        getString(R.string.maximum_char_limit_occur)
                    binding.tvPasswordError.visibility = View.VISIBLE
                    binding.edtWifiPassword.requestFocus()
                    AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                }

                // Lengths are String.length on trimmed text, so they count UTF-16 chars, not
                // bytes.
                binding.edtWifiPassword.text?.trim()
                    .toString().length < 8 -> {
                    binding.tvPasswordError.text =
                        getString(R.string.password_minimum_contain_8_character)
                    binding.tvPasswordError.visibility = View.VISIBLE
                    binding.edtWifiPassword.requestFocus()
                    AppUpdateHelper.showKeyboard(this, binding.edtWifiName)

                }

                else -> {
                    // Cleared before launching, so backing out of this screen from now on reports
                    // a result instead of showing the ad.
                    noChanges = false
                    val wifiSSID =
                        StringEscapeUtils.escapeJava(binding.edtWifiName.text?.trim().toString())
                    AppUpdateHelper.hideKeyboard(this, binding.edtWifiName)
                    AppUpdateHelper.hideKeyboard(this, binding.edtWifiPassword)

                    editResultLauncher.launch(
                        Intent(this, EditQRCodeActivity::class.java)
                            .putExtra(AppUtils.extraSsidKey(), wifiSSID)
                            .putExtra(AppUtils.extraSecurityKey(), tabPosition)
                            .putExtra(AppUtils.extraPasswordKey(), binding.edtWifiPassword.text?.trim().toString())
                    )
                }
            }
        }
    }

    /* ---------------------------------------------------------
     * Activity Result Handler
     * ---------------------------------------------------------*/
    private fun onEditResult(result: ActivityResult) {
        // Both extras are checked independently; a result may carry either, both or neither.
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.getStringExtra(AppUtils.extraBackKey()) ==
                AppUtils.extraBackKey()
            ) {
                // The edit screen sent the back extra, so this screen treats the form as unsent
                // again.
                noChanges = true
            }

            if (result.data?.getStringExtra(AppUtils.extraResultKey()) ==
                AppUtils.extraResultKey()
            ) {
                // Passes the finished result up to this screen's caller and closes this screen, so
                // both screens unwind together.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(AppUtils.extraResultKey(), AppUtils.extraResultKey())
                )
                finish()
            }
        }
    }

    /* ---------------------------------------------------------
     * TextWatchers
     * ---------------------------------------------------------*/
    private fun addTextWatchers() {

        binding.edtWifiName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Live version of the name rules in validateAndSave: blank, then over 32 chars. It
                // runs whichever tab is selected.
                if (s?.trim().toString().isEmpty()) {
                    binding.tvNameError.text =
                        getString(R.string.enter_valid_wi_fi_name)
                    binding.tvNameError.visibility = View.VISIBLE
                } else if (s?.trim().toString().length > 32) {
                    binding.tvNameError.text =
                        getString(R.string.maximum_char_limit_occur)
                    binding.tvNameError.visibility = View.VISIBLE
                } else {
                    binding.tvNameError.visibility = View.GONE
                }
            }
        })

        binding.edtWifiPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Live version of the password rules with the same order and limits: blank, over
                // 63, under 8. A 63-char password clears the error, and a 64-char one shows the
                // limit message.
                when {
                    s?.trim().toString().isEmpty() -> {
                        binding.tvPasswordError.text =
                            getString(R.string.enter_valid_wi_fi_password)
                        binding.tvPasswordError.visibility = View.VISIBLE
                    }

                    s?.trim().toString().length > 63 -> {
                        binding.tvPasswordError.text =
                            getString(R.string.maximum_char_limit_occur)
                        binding.tvPasswordError.visibility = View.VISIBLE
                    }

                    s?.trim().toString().length < 8 -> {
                        binding.tvPasswordError.text =
                            getString(R.string.password_minimum_contain_8_character)
                        binding.tvPasswordError.visibility = View.VISIBLE
                    }

                    else -> binding.tvPasswordError.visibility = View.GONE
                }
            }
        })
    }

    private fun togglePasswordVisibility() {
        if (passwordVisible) {
            binding.ivPasswordEye.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_open_eye)
            )
            // Turning visibility off restores the masked variation and the open-eye icon. Both
            // branches keep TYPE_CLASS_TEXT so the keyboard type stays the same.
            binding.edtWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            binding.ivPasswordEye.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_close_eye)
            )
            binding.edtWifiPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }

        // Puts the cursor back at the end after the input-type change.
        binding.edtWifiPassword.setSelection(binding.edtWifiPassword.length())
        // When the field is empty, toggling also clears the error label that the watcher would
        // show for blank input.
        if (binding.edtWifiPassword.text?.length == 0)
            binding.tvPasswordError.visibility = View.GONE

        passwordVisible = !passwordVisible
    }
}
