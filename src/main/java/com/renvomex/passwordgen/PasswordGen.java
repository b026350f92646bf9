/*
 * Derives a repeatable site password from a master password and a website name, using integer
 * arithmetic over a 67-character alphabet. The activity reads both text fields and passes them to
 * outpass, then either shows the result or, when the output text is tapped, recomputes it and
 * copies it to the clipboard. outpass turns the password into ten digest characters, mixes each
 * with a hash of one tenth of the padded website, and appends two count-based digits. Input errors
 * come back as message strings in place of a password.
 */
package com.renvomex.passwordgen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordGen extends AppCompatActivity {
    /**
     * Holds 67 characters. Password characters are summed by their index here, and every mod in
     * outpass uses this length.
     */
    private static final String LETTERS ="qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM()_@!1234567890";
    private Button mConfirmButton;
    private TextView mOutputTextView;
    private EditText mPasswordEditText;
    private EditText mWebsiteEditText;

    /**
     * Doubles the string until it reaches l, then cuts it to exactly l. For example, "ab" with l=5
     * grows to "abababab" and returns "ababa". The caller's earlier check means it is only given a
     * non-empty site.
     */
    private String lengthen(String tolen, int l){
        while(tolen.length() < l){
            tolen += tolen;
        }
        return tolen.substring(0,l);
    }

    // Computes 2^exponent mod modulus, reducing in steps of 2^20 to stay within int range.
    private int power2mod(int exponent, int modulus){

        int out = 1;
        int twoTo20Mod = (int)Math.pow(2, 20) % modulus;

        // Each pass multiplies two values below modulus, so with 67 the product stays small. An
        // exponent of 45 loops twice and leaves 5 for the final step.
        while(exponent > 20){
            out *= twoTo20Mod;
            exponent -= 20;
            out %= modulus;
        }
        // The cast happens before %, so 2^exponent, at most 2^20, is reduced as an int.
        out *=  (int) Math.pow(2, exponent) % modulus;
        out %= modulus;
        return out;
    }

    private String outpass(String password, String website){
        // Since 16 ≡ -1 (mod 17), this is the negated site length mod 17. A 5-character site gives
        // 80%17=12 and is padded to 160 characters.
        int extraBlocks = (16 * (website.length())) % 17;
        int hp = password.length() / 2;
        int hs;
        int digit = 0;
        int blockValue = 0;
        String sitePassword = "";
        String passwordDigest = "";

        if(password.length() < 10){
            return "Password is too short!!";
        }

        if(website.length() < 2){
            return "Website is too short!!";
        }

        for(int x = 0; x < password.length(); x++){
            if(!LETTERS.contains(password.substring(x, x + 1)))
            {
                return "Unknown Character!";
            }
        }

        // Padding makes the site at least 40 characters, so each of the ten blocks holds at least
        // four. Characters past 10*blockl are never read.
        if(website.length() < 40){
            website = lengthen(website,(extraBlocks * 10 + 40));
        }

        int blockl = website.length() / 10;
        int bitOffset = 0;
        int blockp = password.length() / 10;
        int blockSum = 0;
        // Splits the password into ten blocks of length/10, with the last block taking the
        // remainder. A 23-character password gives nine blocks of 2 and a last block of 5. Each
        // block's index sum mod 67 becomes one digest character.
        for(int x = 0; x < 10; x++){
            if(x < 9) {
                for (int y = x * blockp; y < (x + 1) * blockp; y++) {
                    blockSum += LETTERS.indexOf(password.charAt(y));
                }
            }
            else{
                for(int y = x * blockp; y < password.length(); y++){
                    blockSum += LETTERS.indexOf(password.charAt(y));
                }
            }

            passwordDigest += LETTERS.charAt(blockSum % LETTERS.length());
            blockSum = 0;
        }

        for(int x = 0; x < 10; x++){
            // Walks each block backwards, weighting each char code by 2 raised to the bit lengths
            // already consumed. The block is thus hashed as its concatenated binary char codes mod
            // 67.
            for(int y = (x + 1) * (blockl) - 1; y > x * blockl - 1; y--) {

                int toadd = website.charAt(y);
                blockValue += toadd * power2mod(bitOffset, LETTERS.length());
                blockValue %= LETTERS.length();
                bitOffset += Integer.toBinaryString(toadd).length();

            }

            // Multiplies by the digest character's char code, not its alphabet index.
            blockValue *= passwordDigest.charAt(x);
            blockValue %= LETTERS.length();
            if (blockValue < 0) {
                blockValue += LETTERS.length();
            }
            sitePassword += LETTERS.charAt(blockValue);

            blockValue = 0;
            bitOffset = 0;
        }

        hs = website.length() / 2;

        // Each digit is a password character count plus a count of padded-site characters found in
        // LETTERS, each taken mod 10. The first digit counts from position 0 and the second from
        // half of each length. A 23-character password contributes 3, then 12 mod 10 = 2.
        for(int x = 0; x < 2; x++){
            for(int z = x * hp; z < password.length(); z++){
                digit += 1;
            }
            digit %= 10;
            for(int z = x * hs; z < website.length(); z++){
                if(LETTERS.contains(website.substring(z,z+1))){
                    digit += 1;
                }
            }
            digit %= 10;
            sitePassword += Integer.toString(digit);
            digit = 0;
        }

        return sitePassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_gen);
        mConfirmButton = findViewById(R.id.confirm_button);
        mOutputTextView = findViewById(R.id.output_text);
        mPasswordEditText = findViewById(R.id.password_box);
        mWebsiteEditText = findViewById(R.id.website_box);

        final ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        mConfirmButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                String pass = mPasswordEditText.getText().toString();
                String site = mWebsiteEditText.getText().toString();
                String text = outpass(pass, site);
                mOutputTextView.setText(text);



            }
        });

        mOutputTextView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Recomputes from the current fields rather than the displayed text, so any error
                // message is copied as well.
                String pass = mPasswordEditText.getText().toString();
                String site = mWebsiteEditText.getText().toString();
                String text = outpass(pass, site);
                ClipData clip = ClipData.newPlainText("label", text);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getBaseContext(), R.string.copied, Toast.LENGTH_SHORT).show();



            }
        });



    }
}
