/*
 * Performs the password login call for PasswordAuthHandler. loadResult builds UserCredentials from
 * the username and password, wraps them in a device security profile, and calls the authentication
 * service's login. When both a question and an answer are present, the profile also carries a
 * QuestionAndAnswer. LoginLoader.fetchData then classifies the returned string.
 */
package com.garroto.auth.login;

import android.content.ContextWrapper;

import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.QuestionAndAnswer;
import com.lorvolor.android.core.domain.UserCredentials;
import com.garroto.base.util.SecurityProfiles;

public final class PasswordLoginLoader extends LoginLoader {

  String username;
  String password;
  String question;
  String answer;

  public PasswordLoginLoader(ContextWrapper context, String username, String password,
      String question, String answer) {
    super(context);
    this.username = username;
    this.password = password;
    this.question = question;
    this.answer = answer;
  }

  @Override
  protected final String loadResult() {
    // If either value is null, the question is dropped entirely. For example, a question with a
    // null answer logs in with credentials only.
    if (question == null || answer == null) {
      UserCredentials credentials = new UserCredentials();
      credentials.setUsername(username);
      credentials.setPassword(password);
      return loginModule.login(SecurityProfiles.createSecurityProfile(credentials));
    }

    UserCredentials credentials = new UserCredentials();
    credentials.setUsername(username);
    credentials.setPassword(password);
    DeviceSecurityProfile profile = SecurityProfiles.createSecurityProfile(credentials);
    // The answer is set on the object after construction, then the object is attached to the
    // profile before login.
    QuestionAndAnswer questionAndAnswer = new QuestionAndAnswer(question);
    questionAndAnswer.setSecurityAnswer(answer);
    profile.setQuestionAndAnswer(questionAndAnswer);
    return loginModule.login(profile);
  }
}
