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
    private static final String LETTERS ="qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM()_@!1234567890";
    private Button mConfirmButton;
    private TextView mOutputTextView;
    private EditText mPasswordEditText;
    private EditText mWebsiteEditText;

    private String lengthen(String tolen, int l){
        while(tolen.length() < l){
            tolen += tolen;
        }
        return tolen.substring(0,l);
    }

    // Computes 2^number mod number2, reducing in steps of 2^20 to stay within int range.
    private int power2mod(int number, int number2){

        int out = 1;
        int number3 = (int)Math.pow(2, 20);
        int addon = number3 % number2;

        while(number > 20){
            out *= addon;
            number -= 20;
            out %= number2;
        }
        out *=  (int) Math.pow(2, number) % number2;
        out %= number2;
        return out;
    }

    private String outpass(String password, String website){
        int p = (16 * (website.length())) % 17;
        int hp = password.length() / 2;
        int hs;
        int var = 0;
        int variable = 0;
        String pass1 = "";
        String pass2 = "";

        if(password.length() < 10){
            return "Password is too short!!";
        }

        if(!(website.length() >= 2)){
            return "Website is too short!!";
        }

        for(int x = 0; x < password.length(); x++){
            if(!LETTERS.contains(password.substring(x, x + 1)))
            {
                return "Unknown Character!";
            }
        }

        if(website.length() < 40){
            website = lengthen(website,(p * 10 + 40));
        }

        int blockl = (int) (website.length() / 10);
        int tryanothervar = 0;
        int blockp = (int) (password.length() / 10);
        int varint = 0;
        for(int x = 0; x < 10; x++){
            if(x < 9) {
                for (int y = x * blockp; y < (x + 1) * blockp; y++) {
                    varint += LETTERS.indexOf(password.charAt(y));
                }
            }
            else{
                for(int y = x * blockp; y < password.length(); y++){
                    varint += LETTERS.indexOf(password.charAt(y));
                }
            }

            pass2 += LETTERS.charAt(varint % LETTERS.length());
            varint = 0;
        }

        for(int x = 0; x < 10; x++){
            for(int y = (x + 1) * (blockl) - 1; y > x * blockl - 1; y--) {

                int toadd = website.charAt(y);
                int a = power2mod(tryanothervar, 67);
                variable += toadd * a;
                variable %= 67;
                String x1 = Integer.toBinaryString(toadd);
                tryanothervar += x1.length();

            }
            int vari2 = pass2.charAt(x);

            variable *= vari2;
            variable %= 67;
            if (variable < 0) {
                variable += 67;
            }
            pass1 += Character.toString(LETTERS.charAt(variable));

            variable = 0;
            tryanothervar = 0;
        }

        hs = (int) (website.length() / 2);

        for(int x = 0; x < 2; x++){
            for(int z = x * hp; z < password.length(); z++){
                var += 1;
            }
            var %= 10;
            for(int z = x * hs; z < website.length(); z++){
                if(LETTERS.contains(website.substring(z,z+1))){
                    var += 1;
                }
            }
            var %= 10;
            pass1 += Integer.toString(var);
            var = 0;
        }

        return pass1;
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
